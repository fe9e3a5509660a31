/*
 * Shows a soccer match's live detail as one RecyclerView fed by a GroupAdapter that stacks three
 * sections: a header (static info, easy goal, ad, trend chart), a switchable event list, and other
 * matches' scores. Pull-to-refresh, retry and the automatic refresh on view creation all ask the
 * presenter to loadLineup, and the presenter answers through onTrendsLoaded. onTrendsLoaded builds
 * every presenter from the liveResp and specialList that setLiveData stored earlier, then creates
 * a fresh switch presenter. updateData and the switch callbacks swap only the rows below that
 * switch presenter, so the switch must already be in switchAdapter for them to change anything.
 */
package com.nortania.modules.match.business.soccer.detail.page

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.groupadapter.ChildAdapter
import com.nortania.core.view.rv.groupadapter.GroupAdapter
import com.nortania.modules.businessbase.event.BaseEventChildPageFragment
import com.nortania.modules.businessbase.view.rv.notifyDataSetChangedSafely
import com.nortania.modules.businessbase.vhs.empty.CommonEmptyPresenter
import com.nortania.modules.businesscommon.ads.AdBindListener
import com.nortania.modules.businesscommon.ads.CommonAdPresenter
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.match.business.matchcommon.detail.listener.DetailLoadListener
import com.nortania.modules.match.business.matchcommon.detail.listener.RetryListener
import com.nortania.modules.match.business.matchcommon.detail.model.MatchBaseInfo
import com.nortania.modules.match.business.matchcommon.view.CustomLinearLayoutManager
import com.nortania.modules.match.business.soccer.detail.contract.SoccerDetailPresenterImpl
import com.nortania.modules.match.business.soccer.detail.model.EasyGoalResponse
import com.nortania.modules.match.business.soccer.detail.model.EventSpecialModel
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerDetailLiveResp
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerLiveTrendResponse
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerOtherLiveData
import com.nortania.modules.match.business.soccer.detail.view.SoccerDetailToast
import com.nortania.modules.match.business.soccer.detail.vhs.EasyGoalPresenter
import com.nortania.modules.match.business.soccer.detail.vhs.ItemDetailInfoPresenter
import com.nortania.modules.match.business.soccer.detail.vhs.ItemDetailLiveEventPresenter
import com.nortania.modules.match.business.soccer.detail.vhs.MatchLiveTrendPresenter
import com.nortania.modules.match.business.soccer.detail.vhs.MatchRatioDataPresenter
import com.nortania.modules.match.business.soccer.detail.vhs.eventspecial.EventListSwitchPresenter
import com.nortania.modules.match.business.soccer.detail.vhs.eventspecial.EventSpecialPresenter
import com.nortania.modules.match.business.soccer.detail.vhs.eventspecial.EventSpecialTopPresenter
import com.nortania.modules.match.business.soccer.detail.vhs.eventspecial.EventStartOrEndPresenter
import com.nortania.modules.match.business.soccer.detail.vhs.eventspecial.EventSwitchCallback
import com.nortania.modules.match.business.soccer.model.SoccerShowState
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import app.analytics.EventTracker
import java.util.Collections
import java.util.HashMap

/**
 * 直播
 */
class SoccerDetailPageLiveFragment : BaseEventChildPageFragment(), LiveTrendView,
    RetryListener {
    private var tabModel: CommonTabModel? = null
    private var livePresenter: SoccerDetailPagePresenter? = null
    private var parentView: DetailLoadListener? = null
    private var matchId: String? = null

    /**
     * Set only by setLiveData; onTrendsLoaded, bindEasyGoal and onLiveTrendLoaded all return early
     * or skip work while it is null.
     */
    private var liveResp: MatchSoccerDetailLiveResp? = null
    private var specialList: List<EventSpecialModel>? = null
    private var homeTeamName: String? = null
    private var awayTeamName: String? = null
    private var staticPresenter: ItemDetailInfoPresenter? = null
    private var adsPresenter: CommonAdPresenter? = null
    private var trendPresenter: MatchLiveTrendPresenter? = null
    private var easyGoalPresenter: EasyGoalPresenter? = null
    /**
     * Row lists for the switch section: phase events for the text tab, all valid specials, and the
     * subset whose typeId is "9". The same EventSpecialPresenter instance can sit in both special
     * lists.
     */
    private var phaseEventItems: ArrayList<Any>? = null
    private var specialItems: ArrayList<Any>? = null
    private var keyEventItems: ArrayList<Any>? = null
    private var specialSwitchPresenter: EventListSwitchPresenter? = null

    /**
     * 1 means the phase-event list is shown and 2 means the special list. updateData reads it so a
     * data update rebuilds the list the user is currently on.
     */
    private var selectedTabIndex = 1

    /**
     * Callbacks from the switch row; each updates the stored tab and the presenter's category or
     * selected flag first, then replaces the rows below the switch and refreshes.
     */
    private val switchListener: EventSwitchCallback = object : EventSwitchCallback {
        // The top switch's current selected value picks the list: true shows only key events,
        // false shows all specials.
        override fun onEventLiveSelected() {
            selectedTabIndex = 2
            specialSwitchPresenter?.let { presenter ->
                val checked = presenter.selected
                presenter.category = 2
                if (checked) {
                    applyKeyEventItems(presenter)
                } else {
                    applySpecialItems(presenter)
                }
            }
        }

        override fun onTextLiveSelected() {
            selectedTabIndex = 1
            specialSwitchPresenter?.let { presenter ->
                presenter.category = 1
                applyPhaseEventItems(presenter)
            }
        }

        // The new checked value is written to the presenter before choosing the list, so a later
        // updateData keeps the same choice.
        override fun onTopSwitchChanged(checked: Boolean) {
            selectedTabIndex = 2
            specialSwitchPresenter?.let { presenter ->
                presenter.selected = checked
                if (checked) {
                    applyKeyEventItems(presenter)
                } else {
                    applySpecialItems(presenter)
                }
            }
        }
    }

    /**
     * Reused for every header rebuild; the capacity is only a starting size, and up to four
     * presenters are added.
     */
    private val headerItems = ArrayList<Any>(2)
    private val headerAdapter = ChildAdapter()
    private val switchAdapter = ChildAdapter()
    private val otherLiveAdapter = ChildAdapter()
    /**
     * The order in which the children are added sets the on-screen order: header first, then the
     * switch list, then other matches.
     */
    private val groupAdapter = GroupAdapter().apply {
        addChildAdapter(headerAdapter)
        addChildAdapter(switchAdapter)
        addChildAdapter(otherLiveAdapter)
    }
    private var otherLivePresenter: MatchRatioDataPresenter? = null

    /**
     * With no tab set, the template prints "null", so the name ends in "_null".
     */
    override fun getPageName(): String = "page_match_detail_${tabModel?.tab}"

    override fun getPageId(): String = "比赛详情页_${tabModel?.tabName}"

    override fun getLayoutId(): Int {
        return R.layout.match_soccer_detail_page_live_fragment
    }

    /**
     * Only tab, matchId and parent are stored; the other arguments are not kept.
     */
    fun initParams(
        tab: CommonTabModel,
        matchId: String?,
        sportId: String,
        parent: DetailLoadListener,
        matchBaseInfo: MatchBaseInfo?,
    ) {
        this.tabModel = tab
        this.matchId = matchId
        this.parentView = parent

    }

    /*******************************************数据显示相关**************************************************/
    fun updateData(
        model: MatchSoccerDetailLiveResp?,
        specialList: List<EventSpecialModel>?,
        easyGoal: EasyGoalResponse?
    ) {
        // Header and other-matches sections are rebuilt first; the switch list below is only
        // rebuilt once onTrendsLoaded has created the switch presenter.
        updateStaticPresenter(model)
        refreshHeaderItems()
        bindOtherLiveData(model?.extStaticList)
        refreshOtherLiveData()

        // Before the first onTrendsLoaded there is no switch row to anchor to, so the list rebuild
        // is skipped entirely.
        val presenter = specialSwitchPresenter ?: return
        phaseEventItems?.clear()
        specialItems?.clear()
        keyEventItems?.clear()

        // If phaseEvents is null or empty, phaseEventItems stays as a cleared (empty) list or
        // null; both count as empty later and show the placeholder.
        val phaseEvents = model?.eventPhaseList
        if (phaseEvents != null && phaseEvents.isNotEmpty()) {
            if (phaseEventItems == null) {
                phaseEventItems = ArrayList()
            }
            // Walking backwards and inserting at index 0 keeps the source order: events [a, b, c]
            // become c, then b c, then a b c.
            for (i in phaseEvents.indices.reversed()) {
                val item = ItemDetailLiveEventPresenter(phaseEvents[i])
                phaseEventItems?.add(0, item)
            }
        }

        var specialPresenters: ArrayList<Any>? = null
        var keyPresenters: ArrayList<Any>? = null
        // If specialList is non-empty but every entry fails filterValid, both lists end up empty
        // rather than null, which still leads to the placeholder.
        if (specialList != null && specialList.isNotEmpty()) {
            specialPresenters = ArrayList()
            keyPresenters = ArrayList()
            specialList.forEach { item ->
                // a model that cannot be converted is skipped
                val special = EventSpecialModel.filterValid(item) ?: return@forEach
                val p = EventSpecialPresenter(homeTeamName, awayTeamName, special)
                specialPresenters.add(p)
                if ("9" == special.typeId) {
                    keyPresenters.add(p)
                }
            }
        }
        specialItems = specialPresenters
        keyEventItems = keyPresenters

        // needRefresh is false here so the RecyclerView is notified only once, by the call after
        // the switch.
        when (selectedTabIndex) {
            1 -> applyPhaseEventItems(presenter, needRefresh = false)
            2 -> if (presenter.selected) {
                applyKeyEventItems(presenter, needRefresh = false)
            } else {
                applySpecialItems(presenter, needRefresh = false)
            }
        }
        refreshRecyclerView()
    }

    /**
     * Stores the data onTrendsLoaded and bindEasyGoal read. When the page's own load has already
     * answered (its switch presenter exists), it loads again so the lists are built from this data.
     */
    fun setLiveData(model: MatchSoccerDetailLiveResp?, specialList: List<EventSpecialModel>?) {
        liveResp = model
        this.specialList = specialList
        if (specialSwitchPresenter != null) livePresenter?.loadLineup(matchId)
    }

    /**
     * 设置其它比赛的比分
     *
     * @param liveData
     */
    fun bindOtherLiveData(liveData: List<MatchSoccerOtherLiveData>?) {
        // Null or empty data leaves any earlier presenter and its rows unchanged.
        if (liveData.isNullOrEmpty()) return
        // The presenter is created once and then reused; later calls only replace its itemData and
        // let it redraw itself.
        if (otherLivePresenter == null) {
            otherLivePresenter = MatchRatioDataPresenter(liveData)
        }
        otherLivePresenter?.itemData = liveData
        otherLivePresenter?.refreshSelf()
    }

    override fun onLiveTrendLoaded(
        trendList: ArrayList<MatchSoccerLiveTrendResponse>?,
        eventList: SparseArray<ArrayList<MatchSoccerLiveTrendResponse>>?,
        currentTime: Int?
    ) {
        // Also does nothing while liveResp is null, because the trend presenter is built from
        // liveResp's match info.
        if (trendList == null || trendList.isEmpty()) return
        if (liveResp != null) {
            val first: MatchSoccerLiveTrendResponse = trendList.first()

            // Pads the curve so it starts on the baseline: a first point (120, 3.5) gets a point
            // (120, 0) inserted before it. The caller's list is changed in place.
            if (first.x!! >= 0 && first.y!! > 0) {
                val trendResponse = MatchSoccerLiveTrendResponse()
                trendResponse.team = first.team
                trendResponse.x = first.x
                trendResponse.y = 0f
                trendList.add(0, trendResponse)
            }

            val last: MatchSoccerLiveTrendResponse = trendList.last()
            // The same padding at the end, applied only when the last x is at most 90 × 60 = 5400;
            // a last point (5400, 2) gets (5400, 0) appended.
            if (last.x!! <= 90f * 60f && last.y!! > 0) {
                val trendResponse = MatchSoccerLiveTrendResponse()
                trendResponse.team = last.team
                trendResponse.x = last.x
                trendResponse.y = 0f
                trendList.add(trendResponse)
            }

            // An existing presenter is only updated when its stored list is missing or its size
            // differs from the padded new list; a list of the same length is not passed on.
            if (trendPresenter != null) {
                val oldList = trendPresenter!!.liveTrends
                if (oldList == null || oldList.size != trendList.size) {
                    trendPresenter?.updateTrends(
                        trendList,
                        eventList,
                        currentTime
                    )
                }
            } else {
                // Built with the match info from the liveResp that is present at this moment;
                // later liveResp changes do not rebuild it.
                trendPresenter = MatchLiveTrendPresenter(liveResp?.mMatchSoccerInfo)
                trendPresenter?.updateTrends(
                    trendList,
                    eventList,
                    currentTime
                )
            }
        }
    }

    override fun onTrendsLoaded(
        adResponse: CommonAdsResp?,
        easyGoal: EasyGoalResponse?,
        trendList: ArrayList<MatchSoccerLiveTrendResponse>?,
        eventList: SparseArray<ArrayList<MatchSoccerLiveTrendResponse>>?,
        currentTime: Int?
    ) {
        // Returns before touching the view when isUnSafeState is set, so the refresh spinner is
        // not stopped in that case.
        if (isUnSafeState) return
        // Ends the pull-to-refresh started by the listener or by autoRefresh in initAfterCreate.
        requireView().findViewById<SmartRefreshLayout>(R.id.liveRefreshLayout).finishRefresh()
        val resp = liveResp
        val specials = specialList

        // A second load, loadDetail, is only requested while the match's checkState is
        // SHOW_STATE_PLAYING.
        val shouldLoadLineup = resp?.mMatchSoccerInfo?.checkState() == SoccerShowState.SHOW_STATE_PLAYING
        if (shouldLoadLineup) {
            livePresenter?.loadDetail(matchId)
        }

        // Team names must be set before the special presenters below are built, and updateData
        // reuses them.
        homeTeamName = resp?.mMatchSoccerInfo?.homeInfo?.cnAlias
        awayTeamName = resp?.mMatchSoccerInfo?.awayInfo?.cnAlias

        updateStaticPresenter(resp)
        bindEasyGoal(easyGoal)

        onLiveTrendLoaded(trendList, eventList, currentTime)
        bindAds(adResponse)
        refreshHeaderItems()

        bindOtherLiveData(liveResp?.extStaticList)
        refreshOtherLiveData()

        val phaseEvents = resp?.eventPhaseList
        // Unlike updateData, a new list is built each time, or null when there are no phase
        // events.
        phaseEventItems = if (!phaseEvents.isNullOrEmpty()) {
            ArrayList<Any>().apply {
                for (item in phaseEvents) {
                    add(ItemDetailLiveEventPresenter(item))
                }
            }
        } else {
            null
        }

        var specialPresenters: ArrayList<Any>? = null
        var keyPresenters: ArrayList<Any>? = null
        // Same filtering as updateData: invalid specials are dropped, and typeId "9" entries also
        // go into the key-event list.
        if (specials != null && specials.isNotEmpty()) {
            specialPresenters = ArrayList()
            keyPresenters = ArrayList()
            for (item in specials) {
                EventSpecialModel.filterValid(item)?.let { model ->
                    val p = EventSpecialPresenter(homeTeamName, awayTeamName, model)
                    specialPresenters!!.add(p)
                    if ("9" == model.typeId) {
                        keyPresenters!!.add(p)
                    }
                }
            }
        }
        specialItems = specialPresenters
        keyEventItems = keyPresenters

        // A new switch presenter is made on every load with category 1, so the view starts on the
        // phase-event list.
        val switchPresenter = EventListSwitchPresenter().apply {
            category = 1
            item = switchListener
        }

        // With no phase events the section shows only the empty placeholder.
        val switchItems = if (phaseEventItems.isNullOrEmpty()) {
            createEmptyList()
        } else {
            phaseEventItems ?: createEmptyList()
        }
        specialSwitchPresenter = switchPresenter
        val switchData = ArrayList<Any>()
        // The switch row is added only when there are phase events; without it, replaceSwitchItems
        // cannot find an anchor, so tab switches and updateData change nothing.
        if (!phaseEventItems.isNullOrEmpty()) {
            switchData.add(switchPresenter)
        }
        switchData.addAll(switchItems)
        // switchData is a fresh list holding copies of the row references, so later edits to
        // switchAdapter do not change phaseEventItems.
        switchAdapter.setDataList(switchData)
        refreshRecyclerView()
    }

    /**
     * Only the presenters that currently exist are shown. A presenter set to null elsewhere, such
     * as a closed ad, drops out on the next call.
     */
    private fun refreshHeaderItems() {
        // The same list instance is cleared and handed to the adapter each time. Header order is
        // static info, easy goal, ad, then trend.
        headerItems.clear()
        staticPresenter?.let { headerItems.add(it) }
        easyGoalPresenter?.let { headerItems.add(it) }
        adsPresenter?.let { headerItems.add(it) }
        trendPresenter?.let { headerItems.add(it) }
        headerAdapter.setDataList(headerItems)
    }

    /**
     * The section holds at most one row, and nothing is changed while no presenter exists.
     */
    private fun refreshOtherLiveData() {
        val presenter = otherLivePresenter ?: return
        val list = ArrayList<Any>()
        list.add(presenter)
        otherLiveAdapter.setDataList(list)
    }

    /**
     * Specials are shown between a top row and a start/end row; with no specials only the
     * placeholder is shown, without those two rows.
     */
    private fun applySpecialItems(presenter: EventListSwitchPresenter, needRefresh: Boolean = true) {
        val items = ArrayList<Any>().apply {
            add(EventSpecialTopPresenter())
            specialItems?.let { addAll(it) }
            add(EventStartOrEndPresenter())
        }
        val replaceList: List<Any> = if (specialItems.isNullOrEmpty()) {
            createEmptyList()
        } else {
            items
        }
        replaceSwitchItems(presenter, replaceList)
        if (needRefresh) {
            refreshRecyclerView()
        }
    }

    /**
     * Same layout as applySpecialItems but uses only the key events (typeId "9").
     */
    private fun applyKeyEventItems(presenter: EventListSwitchPresenter, needRefresh: Boolean = true) {
        val items = ArrayList<Any>().apply {
            add(EventSpecialTopPresenter())
            keyEventItems?.let { addAll(it) }
            add(EventStartOrEndPresenter())
        }
        val replaceList: List<Any> = if (keyEventItems.isNullOrEmpty()) {
            createEmptyList()
        } else {
            items
        }
        replaceSwitchItems(presenter, replaceList)
        if (needRefresh) {
            refreshRecyclerView()
        }
    }

    /**
     * Everything after the switch row in switchAdapter belongs to the current list, so this swaps
     * the whole list while keeping the switch row.
     */
    private fun replaceSwitchItems(presenter: EventListSwitchPresenter, replaceList: List<Any>) {
        val switchIndex = switchAdapter.indexOfItem(presenter)
        if (switchIndex >= 0) {
            val updateHelper = switchAdapter
            // With the switch at index 0 and five items, start is 1 and end is 4, covering every
            // row after the switch.
            val start = switchIndex + 1
            val end = switchAdapter.itemCount - 1
            // The new rows are appended only if removeRange returns true; otherwise the old rows
            // stay.
            if (updateHelper.removeRange(start, end, false)) {
                switchAdapter.appendList(replaceList, false)
            }
        }
    }

    /**
     * Phase events go in with no extra top or end rows.
     */
    private fun applyPhaseEventItems(presenter: EventListSwitchPresenter, needRefresh: Boolean = true) {
        val replaceList: List<Any> = if (phaseEventItems.isNullOrEmpty()) {
            createEmptyList()
        } else {
            phaseEventItems!!
        }
        replaceSwitchItems(presenter, replaceList)
        if (needRefresh) {
            refreshRecyclerView()
        }
    }

    /**
     * Each call creates a new placeholder with 100dp above and below.
     */
    private fun createEmptyList(): List<Any> {
        val presenter = CommonEmptyPresenter()
        val padding = DpiUtil.dp2px(100f)
        presenter.topMargin = padding
        presenter.bottomMargin = padding
        presenter.text = "暂无内容"
        presenter.wrapContent = true
        // The returned list cannot be modified; callers copy it with addAll or hand it to the
        // adapter.
        return Collections.singletonList(presenter)
    }

    /**
     * Unlike updateStaticPresenter, missing data here keeps the earlier easyGoalPresenter rather
     * than clearing it.
     */
    private fun bindEasyGoal(item: EasyGoalResponse?) {
        if (item == null || liveResp == null) {
            return
        }
        // At least one side must have entries; null and empty lists count the same.
        val hasData = (item.home?.isNotEmpty() == true) || (item.away?.isNotEmpty() == true)
        if (!hasData) {
            return
        }
        easyGoalPresenter = EasyGoalPresenter(item, liveResp, specialList)
    }

    /**
     * With no response or an empty static list the presenter is dropped, so refreshHeaderItems
     * leaves the info row out.
     */
    private fun updateStaticPresenter(resp: MatchSoccerDetailLiveResp?) {
        val staticList = resp?.staticList
        if (resp != null && !staticList.isNullOrEmpty()) {
            if (staticPresenter == null) {
                staticPresenter = ItemDetailInfoPresenter()
            }
            staticPresenter?.populate(resp)
        } else {
            staticPresenter = null
        }
    }

    /**
     * A null response keeps the previous ad presenter.
     */
    private fun bindAds(data: CommonAdsResp?) {
        if (data == null) return
        adsPresenter = CommonAdPresenter.createDefault(data, "soccer_plive")
        // Both callbacks send the same click_match_detail event with matchId and the ad URL; only
        // module_name differs.
        adsPresenter?.listener = object : AdBindListener {
            override fun onShow() {
                val params: MutableMap<String, String> = HashMap()
                params["event_id"] = "click_match_detail"
                params["event_name"] = "比赛详情页点击"
                params["module_name"] = "广告"
                params["sport_id"] = "1"
                params["match_id"] = matchId ?: ""
                params["url"] = data.url ?: ""
                EventTracker.instance.trackEventByName("click_match_detail", params)
            }

            override fun onBind(adPresenter: CommonAdPresenter?) {
                // Clears the field only when the callback's presenter is the current one, so an
                // older ad presenter cannot remove a newer ad.
                if (adPresenter != null && adPresenter == adsPresenter) {
                    adsPresenter = null
                }
                refreshHeaderItems()
                val params: MutableMap<String, String> = HashMap()
                params["event_id"] = "click_match_detail"
                params["event_name"] = "比赛详情页点击"
                params["module_name"] = "关闭广告"
                params["sport_id"] = "1"
                params["match_id"] = matchId ?: ""
                params["url"] = data.url ?: ""
                EventTracker.instance.trackEventByName("click_match_detail", params)
            }

        }
    }

    private fun refreshRecyclerView() {
        // Skipped when isUnSafeState is set or there is no view yet; the adapters keep their data
        // and initAfterCreate refreshes when it finds items.
        if (isUnSafeState) return
        val recyclerView = view?.findViewById<RecyclerView>(R.id.matchDetailPageCommonRv)
        recyclerView?.let {
            notifyDataSetChangedSafely(it)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Event parameters are added each time the page becomes visible, with sport_id fixed to
        // "1".
        if (isVisibleToUser) {
            putEventParam("match_id", matchId ?: "")
            putEventParam("sport_id", "1")
        }
    }

    /**
     * The presenter must be attached before autoRefresh below, because the refresh listener calls
     * it.
     */
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        livePresenter = SoccerDetailPresenterImpl()
        livePresenter?.attachView(this)

        val refreshLayout: SmartRefreshLayout =
            requireView().findViewById(R.id.liveRefreshLayout)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                livePresenter?.loadLineup(matchId)
            }
        })

        val recyclerView: RecyclerView =
            requireView().findViewById(R.id.matchDetailPageCommonRv)
        recyclerView.layoutManager = CustomLinearLayoutManager(
            contentView.context
        )

        val v: RecyclerView = requireView().findViewById(R.id.matchDetailPageCommonRv)
        v.adapter = groupAdapter

        // The adapters are fields and outlive the view, so data set before this view was created
        // is shown at once.
        val itemCount: Int = groupAdapter.itemCount
        if (itemCount > 0) {
            refreshRecyclerView()
        }
        val refreshLayout2: SmartRefreshLayout =
            requireView().findViewById(R.id.liveRefreshLayout)
        // Starts a refresh, which triggers the listener above and so the first loadLineup.
        refreshLayout2.autoRefresh()

        val v2: ImageView = requireView().findViewById(R.id.liveQuestionView)

        // setIntervalClickListener is used for the help icon, which shows a short custom toast.
        v2.setIntervalClickListener { view ->
            val activity = requireActivity()
            SoccerDetailToast(activity, R.layout.match_soccer_detail_toast, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        livePresenter?.onDestroy()
        livePresenter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Only the trend presenter is dropped with the view, so the next onLiveTrendLoaded builds
        // a new one; the other presenters and adapter data are kept.
        trendPresenter?.liveTrends?.clear()
        trendPresenter?.liveTrends = null
        trendPresenter = null
    }

    /**
     * Retry goes through the same loadLineup path as pull-to-refresh.
     */
    override fun onRetry() {
        livePresenter?.loadLineup(matchId)
    }
}
