/*
 * Shows a match's lineup in a RecyclerView and opens a rating dialog when a player is selected.
 * setup stores the tab, the match id and the parent callback, and it must run before
 * initAfterCreate. initAfterCreate builds a LineUpPresenter, attaches this fragment as its
 * SoccerDetailPageView and requests the lineup. onDataLoaded puts a list into the adapter and
 * passes its success flag to the parent listener. Views come from an id-keyed cache, which
 * onDestroyView clears and discards along with the presenter.
 */
package com.nortania.modules.match.business.soccer.detail.page

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.view.dialog.common.CommonDialog
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businessbase.event.BaseEventChildPageFragment
import com.nortania.modules.businesscommon.article.action.ShareHelper
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.match.business.matchcommon.detail.listener.DetailLoadListener
import com.nortania.modules.match.business.matchcommon.detail.listener.RetryListener
import com.nortania.modules.match.business.matchcommon.detail.model.MatchBaseInfo
import com.nortania.modules.match.business.matchcommon.detail.page.data.adapter.PageDataAdapter
import com.nortania.modules.match.business.matchcommon.view.CustomLinearLayoutManager
import com.nortania.modules.match.business.soccer.detail.contract.LineUpPresenter
import com.nortania.modules.match.business.soccer.detail.model.EventSpecialModel
import com.nortania.modules.match.business.soccer.detail.model.SoccerPlayerRatingInfoResp
import com.nortania.modules.match.business.soccer.view.StringSelectListener
import com.nortania.sk.R
import io.reactivex.disposables.Disposable
import app.rxutil.DisposableHelper

/**
 * 比赛详情页-阵容
 */

class SoccerDetailPageLineUpFragment : BaseEventChildPageFragment(), SoccerDetailPageView,
    RetryListener {

    private var tab: CommonTabModel? = null
    private var matchId: String? = null
    private var presenter: LineUpPresenter? = null

    private var eventList: List<EventSpecialModel>? = null
    private var disposable: Disposable? = null
    private var shareHelper: ShareHelper? = null

    private var parentCallback: DetailLoadListener? = null

    /**
     * The adapter belongs to the fragment rather than its view, so it survives view recreation and
     * is attached again to each new RecyclerView.
     */
    private var adapter = PageDataAdapter<BaseVh<Any>>()

    override fun getLayoutId(): Int = R.layout.match_soccer_detail_page_line_up_fragment

    /**
     * Without a setup call, tab is null and the name ends in the text "null".
     */
    override fun getPageName() = "page_match_detail_" + tab?.tab

    override fun getPageId() = "比赛详情页_" + tab?.tabName

    /**
     * Only the tab, the match id and the callback are kept, and matchId must be set here before
     * initAfterCreate reads it.
     */
    fun setup(
        tab: CommonTabModel,
        matchId: String?,
        sportId: String,
        parentCallback: DetailLoadListener,
        matchBaseInfo: MatchBaseInfo?,
    ) {
        this.tab = tab
        this.matchId = matchId
        this.parentCallback = parentCallback
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        (getCachedView(R.id.matchDetailPageCommonRv) as RecyclerView).apply {
            this.layoutManager = CustomLinearLayoutManager(contentView.context)
            this.adapter = this@SoccerDetailPageLineUpFragment.adapter
        }

        presenter = LineUpPresenter()
        presenter?.onEventsUpdated(eventList)
        presenter?.attachView(this)
        presenter?.loadLineUp(matchId)

        // Selecting a player shows a loading dialog first, and onRatingLoaded dismisses it
        // whatever the result.
        presenter?.setListener(object : StringSelectListener {
            override fun onSelect(playerId: String?) {
                showLoadingFloatDialog()
                presenter?.loadPlayerRating(matchId, playerId)
            }
        })
    }

    /**
     * Nothing is applied in an unsafe state. Otherwise the list, which may be null, replaces the
     * adapter data before the parent learns whether loading succeeded.
     */
    override fun onDataLoaded(isSuccess: Boolean, list: List<Any>?) {
        if (isUnSafeState) {
            return
        }
        adapter.setDataList(list)
        parentCallback?.onLoadingChanged(isSuccess)
    }

    override fun share() {
        if (shareHelper == null) {
            shareHelper = ShareHelper(false, false, true, true, false)
        }
        shareHelper?.apply {
            setActivity(activity)
            toShare(
                "lineup", mutableMapOf(
                    "match_id" to (matchId ?: ""),
                    "sport_id" to "1"
                ), "", matchId
            )
        }
    }

    override fun onRatingLoaded(info: SoccerPlayerRatingInfoResp?) {
        if (isUnSafeState) {
            return
        }
        // The dismiss comes before the null check, so a missing player still clears the loading
        // dialog and just shows no rating dialog.
        dismissLoadingFloatDialog()
        // The player and rating in the title, one row per ranking entry below.
        val player = info?.playerInfo ?: return
        // Example: two entries named A and B with values 7 and 9 give the content "A  7" and "B
        // 9" on separate lines, while a null list gives empty content.
        CommonDialog.Builder()
            .addContentTitle("${player.playerName}  评分 ${player.rating}")
            .addContent(info.staticList?.joinToString("\n") { "${it.typeName}  ${it.typeValue}" }.orEmpty())
            .addRightBtn("确定") { _, dialog -> dialog.dismiss() }
            .build(requireContext())
            .show()
    }


    override fun onRetry() {
        presenter?.loadLineUp(matchId)
    }

    override fun onDestroy() {
        super.onDestroy()

        shareHelper?.release()

        DisposableHelper.disposeSafely(disposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Once the presenter is null, later player selections and retries do nothing until a new
        // view builds a fresh presenter.
        presenter?.onDestroy()
        presenter = null

        // The cached views belong to the destroyed hierarchy, and clearing them makes the next
        // lookup search the new view.
        clearViewCache()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            putEventParam("match_id", matchId ?: "")
            putEventParam("sport_id", "1")
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    // 按 id 缓存已查找到的视图
    fun getCachedView(resId: Int): View? {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap()
            viewCache = cache
        }
        // A stored null counts as a miss, so an id that was not found is searched for again on
        // every call.
        var cachedView = cache[resId]
        if (cachedView == null) {
            // Before the view exists, or after it is gone, nothing is cached and null is returned.
            val root = view ?: return null
            cachedView = root.findViewById(resId)
            cache[resId] = cachedView
        }
        return cachedView
    }
}
