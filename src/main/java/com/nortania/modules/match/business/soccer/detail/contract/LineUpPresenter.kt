/*
 * Loads a soccer match's lineup and a single player's rating for the detail page view, and both
 * follow the same pattern. A one-item Observable runs a blocking HttpClient request inside map on
 * the io scheduler, wraps the parsed body in a ValueHolder and hands it to the view on the main
 * thread. buildItems turns the lineup response into an ordered list of row presenters (team
 * header, starters, substitutions, substitute list, injuries, trailing spacer), or into a single
 * empty view. attachView and setListener must run before a load builds its rows, because the
 * listener is copied into row presenters at build time; onDestroy clears the view and disposes
 * both subscriptions.
 */
package com.nortania.modules.match.business.soccer.detail.contract

import com.nortania.core.R
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.core.resources.ColorUtils
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.match.business.matchcommon.detail.page.data.vhs.MatchLineupMapItemPresenter
import com.nortania.modules.match.business.matchcommon.detail.page.data.vhs.ShareClickListener
import com.nortania.modules.match.business.soccer.detail.model.EventSpecialModel
import com.nortania.modules.match.business.soccer.detail.model.LineUpNewResponse
import com.nortania.modules.match.business.soccer.detail.model.LineupRequest
import com.nortania.modules.match.business.soccer.detail.model.PlayerStatisticsRequest
import com.nortania.modules.match.business.soccer.detail.model.SoccerPlayerRatingInfoResp
import com.nortania.modules.match.business.soccer.detail.page.SoccerDetailPageView
import com.nortania.modules.match.business.soccer.detail.vhs.LineupBattlePresenter
import com.nortania.modules.match.business.soccer.detail.vhs.LineupInjuryPresenter
import com.nortania.modules.match.business.soccer.detail.vhs.LineupSubstitutionPresenter
import com.nortania.modules.match.business.soccer.detail.vhs.LineupTeamInfoPresenter
import com.nortania.modules.match.business.soccer.view.StringSelectListener
import com.nortania.network.client.HttpClient
import app.rxutil.DisposableHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers.io
import java.util.Collections

/**
 * 事实上，该 Presenter 还管理 Rating 的展示
 */
class LineUpPresenter : BaseMvpContract.IMvpPresenter {
    /**
     * Set by attachView and cleared by onDestroy; every callback reaches it through a safe call,
     * so results arriving after onDestroy are dropped.
     */
    private var view: SoccerDetailPageView? = null
    /**
     * Kept so onDestroy can dispose a lineup request that is still running.
     */
    private var lineUpDisposable: Disposable? = null
    /**
     * Kept so onDestroy can dispose a rating request that is still running.
     */
    private var ratingDisposable: Disposable? = null
    /**
     * Passed into the substitution and formation map presenters when rows are built; a listener
     * set after a load has built its rows does not reach them.
     */
    private var listener: StringSelectListener? = null

    /**
     * Any non-null model whose hasLineup is not "0", including a null hasLineup, gets the section
     * rows plus a spacer. A null model (for example, after an unsuccessful response) or "0" yields
     * only the "暂无数据~" empty view. Each section builder returns an empty list when its data is
     * missing, so that section simply drops out.
     */
    private fun buildItems(model: LineUpNewResponse?): ArrayList<Any?> {
        val items = ArrayList<Any?>()
        if (model != null && model.hasLineup != "0") {
            items.addAll(
                //队徽，队名
                buildTeamHeaderItems(model) +
                        //首发
                        buildStarterItems(model) +
                        //替补
                        buildSubstituteItems(model) +
                        //替补列表
                        buildSubstituteListItems(model) +
                        //伤停
                        buildInjuryItems(model)
            )
            // The colored placeholder closes the list after the sections, even when every section
            // came back empty.
            items.add(
                EmptyViewFactory.createPlaceHolderWithColor(
                    ColorUtils.getColorInt(R.color.c_F3F3F3)
                )
            )
        } else {
            items.add(EmptyViewFactory.createEmpty(false, "暂无数据~"))
        }
        return items
    }

    private fun buildTeamHeaderItems(model: LineUpNewResponse): List<Any> {
        val items = ArrayList<Any>()
        // The header needs both teams; if either is missing, the list starts at the starters
        // section.
        if (model.homeTeamInfo != null && model.awayTeamInfo != null) {
            items.add(LineupTeamInfoPresenter(model))
        }
        return items
    }

    private fun buildInjuryItems(model: LineUpNewResponse): List<Any> {
        val items = ArrayList<Any>()
        // Shown when at least one side has injuries; the presenter receives the whole model.
        if (model.homePlayerInjury.isNullOrEmpty() && model.awayPlayerInjury.isNullOrEmpty()) {
            return emptyList()
        }
        val objectCreator = LineupInjuryPresenter(model)
        items.add(objectCreator)
        return items
    }

    private fun buildSubstituteListItems(model: LineUpNewResponse): List<Any> {
        val items = ArrayList<Any>()
        // Unlike substitutions and injuries, this section needs both sides' lists, so the !! uses
        // below cannot fail. A hasLineup of "1" titles it as confirmed substitutes, and any other
        // value titles it as expected substitutes.
        if (model.homeSubstituteList.isNullOrEmpty() || model.awaySubstituteList.isNullOrEmpty()) {
            return emptyList()
        }
        val title = if (model.hasLineup == "1") "替补球员" else "预计替补"
        items.add(
            LineupBattlePresenter(
                title,
                model.homeTeamInfo,
                model.awayTeamInfo,
                model.homeSubstituteList!!,
                model.awaySubstituteList!!
            )
        )
        return items
    }

    private fun buildSubstituteItems(model: LineUpNewResponse): List<Any> {
        val items = ArrayList<Any>()
        // Shown when either side has substitution data.
        if (model.homeSubstituteInfo.isNullOrEmpty() && model.awaySubstituteInfo.isNullOrEmpty()) {
            return emptyList()
        }
        items.add(LineupSubstitutionPresenter(model, listener))
        return items
    }

    private fun buildStarterItems(model: LineUpNewResponse): List<Any> {
        val items = ArrayList<Any>()
        // Both starter lists are required, which also guards the !! uses below.
        if (model.homeStarterList.isNullOrEmpty() || model.awayStarterList.isNullOrEmpty()) {
            return emptyList()
        }

        // Without both formations the pitch map presenter is not used, so the starters fall back
        // to a side-by-side list titled as expected starters.
        if (model.homeFormation.isNullOrEmpty() || model.awayFormation.isNullOrEmpty()) {
            items.add(
                LineupBattlePresenter(
                    "预计首发",
                    model.homeTeamInfo,
                    model.awayTeamInfo,
                    model.homeStarterList!!,
                    model.awayStarterList!!
                )
            )
            return items
        }
        val objectCreator = MatchLineupMapItemPresenter(model)
        // Share taps go to whatever view is attached at click time, so they do nothing after
        // onDestroy.
        objectCreator.shareClickListener = object : ShareClickListener {
            override fun onClick() {
                view?.share()
            }
        }
        objectCreator.lineupListener = listener
        items.add(objectCreator)
        return items
    }

    fun attachView(view: SoccerDetailPageView) {
        this.view = view
    }

    protected fun getView(): SoccerDetailPageView? {
        return view
    }

    /**
     * 加载评分
     *
     * @param matchId  matchId
     * @param playerId playerId
     */
    fun loadPlayerRating(matchId: String?, playerId: String?) {
        // The empty string only starts the chain; the fetcher ignores it and performs the request
        // inside map on the io thread. An unsuccessful response arrives as a holder with a null
        // value. Any thrown exception goes to the error consumer, which also reports a null
        // rating.
        ratingDisposable = Observable.just<String>("")
            .map(PlayerRatingFetcher(matchId, playerId))
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribe({ model ->
                view?.onRatingLoaded(model.value)
            }, Consumer<Throwable> {
                view?.onRatingLoaded(null)
            })
    }

    override fun onDestroy() {
        view = null
        // Both subscriptions are disposed so a request still in flight does not deliver to the
        // cleared view.
        DisposableHelper.disposeSafely(lineUpDisposable)
        DisposableHelper.disposeSafely(ratingDisposable)
    }

    fun onEventsUpdated(eventSpecialModels: List<EventSpecialModel>?) {
    }

    /**
     * 设置监听
     */
    fun setListener(listener: StringSelectListener) {
        this.listener = listener
    }

    /**
     * 加载阵型图
     *
     * @param matchId matchId
     */
    fun loadLineUp(matchId: String?) {
        // Uses the same chain as loadPlayerRating. On success, the model (null when the server
        // reports failure) goes through buildItems, and nulls are filtered out before the list is
        // passed with true. On any error, the view gets false and a default empty view.
        lineUpDisposable = Observable.just<String>("")
            .map(LineUpFetcher(matchId))
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribe({ model ->
                val itemData = ArrayList<Any?>()
                itemData.addAll(buildItems(model.value))
                if (itemData.isEmpty()) {
                    itemData.add(EmptyViewFactory.createEmpty(false, "暂无数据~"))
                }
                view?.onDataLoaded(true, itemData.filterNotNull())
            }, Consumer<Throwable> {
                view?.onDataLoaded(
                    false, Collections.singletonList(EmptyViewFactory.createEmpty())
                )
            })
    }

    /**
     * Runs the lineup request synchronously on the thread that executes map, which
     * subscribeOn(io()) in loadLineUp makes the io scheduler.
     */
    private class LineUpFetcher constructor(private val matchId: String?) :
        Function<String, ValueHolder<LineUpNewResponse>> {
        override fun apply(s: String): ValueHolder<LineUpNewResponse> {
            val lineupResponse =
                HttpClient.getInstance()
                    .execute(LineupRequest(matchId), LineUpNewResponse::class.java)
            // get() is read only when isSucceed() returns true. Otherwise the holder carries null,
            // which buildItems renders as the "no data" view.
            return ValueHolder(if (lineupResponse?.isSucceed() == true) lineupResponse.get() else null)
        }

    }

    /**
     * Same shape as LineUpFetcher but for the player statistics request; a null or unsuccessful
     * response becomes an empty holder rather than an error.
     */
    private class PlayerRatingFetcher constructor(
        private val matchId: String?,
        private val playerId: String?
    ) : Function<String, ValueHolder<SoccerPlayerRatingInfoResp>> {

        override fun apply(s: String): ValueHolder<SoccerPlayerRatingInfoResp> {
            val resp = HttpClient.getInstance()
                .execute(
                    PlayerStatisticsRequest(matchId, playerId),
                    SoccerPlayerRatingInfoResp::class.java
                )
            // If get() returns null or another type the cast throws, and that exception ends in
            // the subscriber's error consumer as a null rating.
            return ValueHolder(
                if (resp?.isSucceed() == true) resp.get() as SoccerPlayerRatingInfoResp else null
            )
        }
    }
}
