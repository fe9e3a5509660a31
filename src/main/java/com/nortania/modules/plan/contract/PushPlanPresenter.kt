/*
 * Fetches plan matches on a background thread and turns them into a flat list of row presenters
 * for PlanMatchView. Rows are grouped under date headers, and matchType picks the row type.
 * attachView has to come before loadMatches for results to reach a view, and onDestroy drops the
 * view and disposes the request. Each row passes odds selections on to oddsListener and is
 * recorded in a per-type list. updatePredictions later walks that list to set or clear prediction
 * models.
 */
package com.nortania.modules.plan.contract

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.plan.model.MatchListRequest
import com.nortania.modules.plan.model.PlanMatch
import com.nortania.modules.plan.model.PlanMatchItem
import com.nortania.modules.plan.model.PlanMatchOddItemInfo
import com.nortania.modules.plan.model.PlanMatchOddsDetail
import com.nortania.modules.plan.model.PlanPredictModel
import com.nortania.modules.plan.page.PlanMatchView
import com.nortania.modules.plan.vh.PlanDateTitlePresenter
import com.nortania.modules.plan.vh.PlanGoalPresenter
import com.nortania.modules.plan.vh.PlanGuanPresenter
import com.nortania.modules.plan.vh.PlanHalfPresenter
import com.nortania.network.client.HttpClient
import app.rxutil.DisposableHelper
import io.reactivex.disposables.Disposable

/**
 * A matchType outside 1–4 makes buildItems emit no rows and updatePredictions do nothing, since
 * neither when has an else branch.
 */
class PushPlanPresenter(
        val matchType: Int?,
        val oddsListener: (List<PlanMatchOddItemInfo>?, PlanMatchOddItemInfo, PlanMatchOddsDetail) -> Unit
) : BaseMvpContract.IMvpPresenter {

    private var view: PlanMatchView? = null
    private var disposable: Disposable? = null

    /**
     * Rows that have reported an odds selection. A row is appended on every callback, so the same
     * presenter can appear more than once.
     */
    private var type4Items = ArrayList<PlanHalfPresenter>()
    private var type3Items = ArrayList<PlanGoalPresenter>()
    private var type2Items = ArrayList<PlanGuanPresenter>()
    private var type1Items = ArrayList<PlanGuanPresenter>()

    /**
     * For example, 3 matches give "<title>  当前3场比赛可选", and a null match list counts as 0.
     */
    private fun formatDateHeader(title: String?, matches: List<PlanMatchItem>?): String {
        return "$title  当前${matches?.size ?: 0}场比赛可选"
    }

    private fun buildItems(matchList: List<PlanMatch>?): List<Any> {
        val items = ArrayList<Any>()
        // Null or empty input returns before the tracked lists are cleared, so presenters recorded
        // earlier survive a load that failed or came back empty.
        if (matchList == null || matchList.isEmpty()) {
            return items
        }

        // Clearing here stops updatePredictions from touching rows of an earlier load.
        type2Items.clear()
        type3Items.clear()
        type4Items.clear()
        type1Items.clear()

        // Each PlanMatch adds one header and then one row per inner match. For example, two dates
        // holding 3 and 2 matches give 7 items.
        for (planMatch in matchList) {
            when (matchType) {
                1 -> {
                    val innerList = planMatch.matchList
                    items.add(PlanDateTitlePresenter(formatDateHeader(planMatch.date, innerList)))
                    innerList?.forEach { item ->
                        items.add(PlanGuanPresenter(item) { odds, selectedOdd, oddsDetail, presenter ->
                            type1Items.add(presenter)
                            // The presenter is recorded before oddsListener runs, so an
                            // updatePredictions call made from inside the listener already
                            // includes it.
                            oddsListener(odds, selectedOdd, oddsDetail)
                        })
                    }
                }
                2 -> {
                    val innerList = planMatch.matchList
                    items.add(PlanDateTitlePresenter(formatDateHeader(planMatch.date, innerList)))
                    innerList?.forEach { item ->
                        items.add(PlanGuanPresenter(item) { odds, selectedOdd, oddsDetail, presenter ->
                            type2Items.add(presenter)
                            oddsListener(odds, selectedOdd, oddsDetail)
                        })
                    }
                }
                // Type 3 builds PlanGoalPresenter rows and type 4 builds PlanHalfPresenter rows,
                // with the same callback shape as types 1 and 2.
                3 -> {
                    val innerList = planMatch.matchList
                    items.add(PlanDateTitlePresenter(formatDateHeader(planMatch.date, innerList)))
                    innerList?.forEach { item ->
                        items.add(PlanGoalPresenter(item) { odds, selectedOdd, oddsDetail, presenter ->
                            type3Items.add(presenter)
                            oddsListener(odds, selectedOdd, oddsDetail)
                        })
                    }
                }
                4 -> {
                    val innerList = planMatch.matchList
                    items.add(PlanDateTitlePresenter(formatDateHeader(planMatch.date, innerList)))
                    innerList?.forEach { item ->
                        items.add(PlanHalfPresenter(item) { odds, selectedOdd, oddsDetail, presenter ->
                            type4Items.add(presenter)
                            oddsListener(odds, selectedOdd, oddsDetail)
                        })
                    }
                }
            }
        }

        return items
    }

    fun attachView(view: PlanMatchView) {
        this.view = view
    }

    override fun onDestroy() {
        // With the view null, a result that still arrives is dropped by the view?.let check in the
        // subscriber.
        view = null
        DisposableHelper.disposeSafely(disposable)
    }

    fun loadMatches() {
        val type = matchType

        // Observable.just("") only gives the blocking HttpClient.execute call a chain to run in on
        // the io scheduler. The result is delivered on the main thread.
        disposable = io.reactivex.Observable.just("")
                .map(io.reactivex.functions.Function { netWorkSharpness ->
                    val response = HttpClient.getInstance().execute<List<PlanMatch>>(
                            MatchListRequest(type),
                            MatchListRequest.getMatchListType()
                    )
                    // If response is null or isSucceed() returns false, list is null and buildItems
                    // returns no rows.
                    val list = if (response == null || !response.isSucceed()) null else response.get() as List<PlanMatch>
                    // The list is wrapped because RxJava 2 does not allow map to return null, and
                    // a failed response yields a null list.
                    ValueHolder<List<PlanMatch>?>(list)
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer { t ->
                    // success
                    val holder = t as ValueHolder<List<PlanMatch>>
                    // buildItems runs only while a view is attached, so with no view the tracked
                    // lists keep their old contents.
                    view?.let { v ->
                        val items = buildItems(holder.value)
                        v.showPlanMatches(items, holder.value)
                    }
                }, io.reactivex.functions.Consumer { t1 ->
                    // error: shown as a failed load, with no rows
                    view?.showPlanMatches(buildItems(null), null)
                })
    }

    /**
     * Matches incoming predictions to tracked rows by match id and sets or clears each row's
     * predictModel.
     */
    fun updatePredictions(models: List<PlanPredictModel>) {
        when (matchType) {
            1 -> {
                if (type1Items.isEmpty()) return
                for (presenter in type1Items) {
                    // An empty models list clears the prediction on every tracked row.
                    if (models.isEmpty()) {
                        presenter.predictModel = null
                    } else {
                        // Type 1 matches against the first two models. Rows with the ids of
                        // models[0] and models[1] receive those models, and all other rows are
                        // cleared. If both ids are equal, the second assignment wins and the row
                        // keeps models[1].
                        val oneId = models.getOrNull(0)?.match_id
                        val twoId = models.getOrNull(1)?.match_id
                        val mId = presenter.getItemData()?.matchInfo?.matchId
                        if (mId == oneId || mId == twoId) {
                            if (mId == oneId) presenter.predictModel = models[0]
                            if (mId == twoId) presenter.predictModel = models[1]
                        } else {
                            presenter.predictModel = null
                        }
                    }
                }
            }
            2 -> {
                if (type2Items.isEmpty()) return
                for (presenter in type2Items) {
                    if (models.isEmpty()) {
                        presenter.predictModel = null
                    } else {
                        val mId = presenter.getItemData()?.matchInfo?.matchId
                        // Types 2–4 compare only with models[0], and any later models are ignored.
                        if (mId == models[0].match_id) {
                            presenter.predictModel = models[0]
                        } else {
                            presenter.predictModel = null
                        }
                    }
                }
            }
            3 -> {
                if (type3Items.isEmpty()) return
                for (presenter in type3Items) {
                    if (models.isEmpty()) {
                        presenter.predictModel = null
                    } else {
                        val mId = presenter.getItemData()?.matchInfo?.matchId
                        if (mId == models[0].match_id) {
                            presenter.predictModel = models[0]
                        } else {
                            presenter.predictModel = null
                        }
                    }
                }
            }
            4 -> {
                if (type4Items.isEmpty()) return
                for (presenter in type4Items) {
                    if (models.isEmpty()) {
                        presenter.predictModel = null
                    } else {
                        val mId = presenter.getItemData()?.matchInfo?.matchId
                        if (mId == models[0].match_id) {
                            presenter.predictModel = models[0]
                        } else {
                            presenter.predictModel = null
                        }
                    }
                }
            }
        }
    }
}
