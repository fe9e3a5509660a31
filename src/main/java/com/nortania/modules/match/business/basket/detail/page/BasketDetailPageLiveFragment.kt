/*
 * Shows a basketball match's live page as one list: a score summary table on top, then a switch
 * row followed by either period-grouped text events or special static events. initLiveData builds
 * the summary, the groups, the static items and the switch row; updateLiveData later appends to
 * them, and before initLiveData it only sets the summary adapter to an empty list. Two child
 * adapters share one GroupAdapter, and every section change replaces everything after the switch
 * row in eventAdapter. Groups live in eventGroups keyed by status code, which feeds both the list
 * and the pinned-header decoration. Title taps, on rows or on the pinned header, toggle a group's
 * expansion.
 */
package com.nortania.modules.match.business.basket.detail.page

import android.os.Bundle
import android.util.SparseArray
import android.view.View

import com.nortania.common.time.IntParser
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.clearAllDecoration
import com.nortania.core.view.rv.groupadapter.ChildAdapter
import com.nortania.core.view.rv.groupadapter.GroupAdapter
import com.nortania.modules.businessbase.event.BaseEventChildPageFragment
import com.nortania.modules.businessbase.view.rv.notifyDataSetChangedSafely
import com.nortania.modules.businessbase.vhs.empty.CommonEmptyPresenter
import com.nortania.modules.businessbase.vhs.empty.PlaceHolderPresenter
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.match.business.basket.detail.liveevent.EventListSwitchPresenter
import com.nortania.modules.match.business.basket.detail.liveevent.SwitchTabListener
import com.nortania.modules.match.business.basket.detail.liveevent.partsummary.LiveScoreLinePresenter
import com.nortania.modules.match.business.basket.detail.liveevent.partsummary.LiveTablePresenter
import com.nortania.modules.match.business.basket.detail.liveevent.partsummary.TableTitleFactory
import com.nortania.modules.match.business.basket.detail.liveevent.pinhead.PinHeadAdapter
import com.nortania.modules.match.business.basket.detail.liveevent.pinhead.PinnedHeaderRecyclerView
import com.nortania.modules.match.business.basket.detail.liveevent.pinhead.TextEventItemDecoration
import com.nortania.modules.match.business.basket.detail.liveevent.special.SpecialEventPresenter
import com.nortania.modules.match.business.basket.detail.liveevent.special.SpecialTopEventModel
import com.nortania.modules.match.business.basket.detail.liveevent.textevent.ItemDetailLiveEventPresenter
import com.nortania.modules.match.business.basket.detail.liveevent.textevent.ItemDetailLiveEventTitlePresenter
import com.nortania.modules.match.business.basket.detail.liveevent.textevent.OnTitleClickListener
import com.nortania.modules.match.business.basket.detail.liveevent.textevent.ViewTyped
import com.nortania.modules.match.business.basket.detail.model.MatchBasketBaseInfo
import com.nortania.modules.match.business.basket.detail.model.MatchBasketDetailLiveEvent
import com.nortania.modules.match.business.basket.detail.model.MatchBasketDetailLiveResp
import com.nortania.modules.match.business.basket.detail.model.MatchBasketDetailLiveStatic
import com.nortania.modules.match.business.basket.model.BasketShowStateHelper
import com.nortania.modules.match.business.matchcommon.detail.listener.DetailLoadListener
import com.nortania.modules.match.business.matchcommon.detail.listener.RetryListener
import com.nortania.modules.match.business.matchcommon.detail.model.MatchBaseInfo
import com.nortania.modules.match.business.matchcommon.view.CustomLinearLayoutManager
import com.nortania.sk.R

import java.util.Collections

class BasketDetailPageLiveFragment : BaseEventChildPageFragment(), RetryListener, OnTitleClickListener {
    private var tab: CommonTabModel? = null
    private var matchId: String? = null
    private var parent: DetailLoadListener? = null
    private var baseInfo: MatchBasketBaseInfo? = null
    /**
     * Special-event rows rebuilt from each response's staticList; null when that list is absent or
     * empty, which makes the static section show the empty state.
     */
    private var staticItems: ArrayList<Any?>? = null
    private var switchItem: EventListSwitchPresenter? = null
    private var partSummary: LiveTablePresenter? = null
    /**
     * Reused holder of at most the single summary table, so refreshSummary hands summaryAdapter
     * the same list object each time.
     */
    private val summaryItems: ArrayList<Any?> = ArrayList<Any?>(2)
    /** 1: text event groups are shown, 2: static events are shown */
    private var liveMode: Int = 1

    /**
     * Title presenters keyed by status code; SparseArray keeps keys ascending, so the last index
     * holds the highest code. Groups are only created or emptied in this class, never removed.
     */
    private val eventGroups: SparseArray<ItemDetailLiveEventTitlePresenter?> =
        SparseArray<ItemDetailLiveEventTitlePresenter?>()
    private val summaryAdapter: ChildAdapter = ChildAdapter()
    private val eventAdapter: ChildAdapter = ChildAdapter()
    private val groupAdapter: GroupAdapter

    /**
     * The order of addChildAdapter calls puts the summary above the event list.
     */
    init {
        val gPresenter = GroupAdapter()
        gPresenter.addChildAdapter(summaryAdapter)
        gPresenter.addChildAdapter(eventAdapter)
        groupAdapter = gPresenter
    }

    private fun initDecoration() {
        val rv: PinnedHeaderRecyclerView? = requireView()
            .findViewById(R.id.matchDetailPageCommonRv)
        // Clearing first stops decorations from stacking when this runs again after the view is
        // recreated.
        rv!!.clearAllDecoration()
        val decoration = TextEventItemDecoration()
        decoration.setAdapter(object : PinHeadAdapter {
            override fun hasPinHead(pos: Int): Boolean {
                // Reports a pin head when the following row is a group title, that is, at the last
                // row before the next group begins.
                return eventAdapter.getItem(pos + 1) is ItemDetailLiveEventTitlePresenter
            }

            // An event item pins its group title only while the group is expanded
            override fun getPinItem(pos: Int): Any? {
                val item = eventAdapter.getItem(pos)
                return if (item is ViewTyped) {
                    // The row's view type is used as the eventGroups key, so its group is found
                    // without walking the list.
                    val group = eventGroups.get(item.getViewType())
                    return if (group?.expanded == true) group else null
                } else null
            }

            override fun getPinPosition(target: Any?): Int {
                return eventAdapter.indexOfItem(target)
            }
        })
        rv.addItemDecoration(decoration)
        rv.setOnPinnedHeaderClickListener(object : PinnedHeaderRecyclerView.OnPinnedHeaderClickListener {
            override fun onPinnedHeaderClick(position: Int) {
                // The safe cast ignores clicks at positions that no longer hold a title row.
                val item = eventAdapter.getItem(position) as? ItemDetailLiveEventTitlePresenter
                if (item != null) {
                    onTitleClick(item)
                }
            }
        })
    }

    /**
     * Walks groups from the highest status code down. With codes 1 and 3 where only 3 is expanded,
     * the result is [title3, children of 3, title1, spacer]; with no groups it returns the
     * empty-state row instead.
     */
    private fun buildGroupList(): MutableList<Any?> {
        val data: MutableList<Any?> = ArrayList<Any?>()
        var i = eventGroups.size() - 1
        while (i >= 0) {
            val group = eventGroups.valueAt(i)
            data.add(group)
            if (group?.expanded == true) {
                // Collapsed groups contribute only their title; children is asserted non-null for
                // expanded ones.
                data.addAll(group.children!!)
            }
            i--
        }
        if (data.isEmpty()) {
            return buildEmptyList()
        }
        data.add(PlaceHolderPresenter(ColorUtils.getColorInt(R.color.status_bar_white), DpiUtil.dp2px(15f)))
        return data
    }

    /**
     * Keeps the switch row and everything before it, then appends the new section. If the switch
     * row is not found, or removeRange reports failure, nothing is appended.
     */
    private fun replaceAfterItem(target: EventListSwitchPresenter, itemsAfterSwitchItem: MutableList<Any?>) {
        val start = eventAdapter.indexOfItem(target)
        if (start >= 0 && eventAdapter.removeRange(start + 1, eventAdapter.itemCount - 1, false)) {
            eventAdapter.appendList(itemsAfterSwitchItem, false)
        }
    }

    /**
     * Sorts events into groups by parsed statusCode, skipping codes that fail to parse or are not
     * in-progress statuses. Events are walked from last to first and each is inserted at index 0,
     * so a batch keeps its own order ahead of older children: existing [c, d] plus batch [a, b]
     * gives [a, b, c, d].
     */
    private fun addEvents(eventList: List<MatchBasketDetailLiveEvent>?, clearOld: Boolean) {
        if (eventList.isNullOrEmpty()) {
            return
        }
        // Only groups whose codes appear in this batch are emptied; other groups keep their
        // children.
        if (clearOld) {
            var i = eventList.size - 1
            while (i >= 0) {
                val e = eventList.get(i)
                val stautsCode = IntParser.toIntOrNull(e.statusCode)
                if (stautsCode != null && BasketShowStateHelper.isInProgressStatus(stautsCode)) {
                    val oldGroup = eventGroups.get(stautsCode)
                    oldGroup?.children?.clear()
                }
                i--
            }
        }
        var i = eventList.size - 1
        while (i >= 0) {
            val e = eventList.get(i)
            val code = IntParser.toIntOrNull(e.statusCode)
            if (code != null && BasketShowStateHelper.isInProgressStatus(code)) {
                var group = eventGroups.get(code)
                // A new group takes its title text from the status code and routes its clicks to
                // onTitleClick.
                if (group == null) {
                    val period = BasketShowStateHelper.getPeriodText(code)
                    group = ItemDetailLiveEventTitlePresenter(code, period)
                    group.listener = this
                }
                eventGroups.put(code, group)
                val child = ItemDetailLiveEventPresenter(code, e)
                group.children?.add(0, child)
            }
            i--
        }
    }

    /**
     * Wraps each static entry together with the match base info. A null model and an empty list
     * both return null, so callers handle them alike.
     */
    private fun buildStaticItems(
        model: MatchBasketDetailLiveResp?,
        matchBasketBaseInfo: MatchBasketBaseInfo?
    ): ArrayList<Any?>? {
        val staticList: List<MatchBasketDetailLiveStatic>? = if (null != model) model.staticList else null
        return if (null != staticList && staticList.isNotEmpty()) {
            val staticItems = ArrayList<Any?>()
            for (se in staticList) {
                staticItems.add(SpecialEventPresenter(se, matchBasketBaseInfo))
            }
            staticItems
        } else null
    }

    /**
     * Full-replacement path: after regrouping, the group with the highest status code is expanded,
     * so the first list opens on it.
     */
    private fun setEvents(eventList: List<MatchBasketDetailLiveEvent>?) {
        addEvents(eventList, true)
        val size = eventGroups.size()
        if (size > 0) {
            val group = eventGroups.valueAt(size - 1)
            group!!.expanded = true
        }
    }

    /**
     * Incremental path used by updateLiveData: no group is cleared and expansion states stay as
     * they are.
     */
    private fun appendEvents(eventList: List<MatchBasketDetailLiveEvent>?) {
        addEvents(eventList, false)
    }

    /**
     * Shared empty state for both sections: used when there are no event groups or no static
     * items, with 100dp margins above and below.
     */
    private fun buildEmptyList(): MutableList<Any?> {
        val empty = CommonEmptyPresenter()
        val margin = DpiUtil.dp2px(100f)
        empty.iconRes = R.mipmap.match_icon_empty_basket
        empty.topMargin = margin
        empty.bottomMargin = margin
        empty.text = "暂无内容"
        empty.wrapContent = true
        return Collections.singletonList<Any?>(empty)
    }

    /**
     * Does nothing while the fragment is in an unsafe state or has no view. Data set before the
     * view exists is shown by initAfterCreate.
     */
    private fun refreshRecyclerView() {
        if (isUnSafeState()) {
            return
        }
        val rv: PinnedHeaderRecyclerView? = view
            ?.findViewById(R.id.matchDetailPageCommonRv)
        if (null != rv) {
            notifyDataSetChangedSafely(rv)
        }
    }

    /**
     * Builds a title row plus two score rows; when the tournament needs reversing, the flag passed
     * to each row is swapped. With no table presenter the rows are built but not kept.
     */
    private fun fillSummary(model: MatchBasketDetailLiveResp?, liveTable: LiveTablePresenter?) {
        val liveTab = ArrayList<Any>()
        liveTab.add(TableTitleFactory.createTitleRow())
        val reverse = model?.mMatchBasketInfo?.tournament?.needReverse() == true
        val homeRow = LiveScoreLinePresenter()
        homeRow.bindScores(model, !reverse)
        liveTab.add(homeRow)
        val awayRow = LiveScoreLinePresenter()
        awayRow.bindScores(model, reverse)
        liveTab.add(awayRow)
        liveTable?.dataList = liveTab
    }

    /**
     * Static layout: a top model, the static rows and a 15dp spacer, or the empty state when there
     * are no rows. Passing refreshView=false lets a caller notify the view once after several
     * changes.
     */
    private fun refreshStaticSection(
        switchItemPresenter: EventListSwitchPresenter,
        baseMatchBasketInfo: MatchBasketBaseInfo?, refreshView: Boolean = true
    ) {
        val startData: MutableList<Any?> =
            if (staticItems.isNullOrEmpty()) buildEmptyList() else {
                val start = ArrayList<Any?>()
                start.add(SpecialTopEventModel(baseMatchBasketInfo))
                start.addAll(staticItems!!)
                start.add(PlaceHolderPresenter(-1, DpiUtil.dp2px(15f)))
                start
            }
        replaceAfterItem(switchItemPresenter, startData)
        if (refreshView) {
            refreshRecyclerView()
        }
    }

    private fun refreshEventSection(
        switchItemPresenter: EventListSwitchPresenter, refreshView: Boolean = true
    ) {
        replaceAfterItem(switchItemPresenter, buildGroupList())
        if (refreshView) {
            refreshRecyclerView()
        }
    }

    /**
     * The table appears only after initLiveData has created partSummary; until then the summary
     * section stays empty.
     */
    private fun refreshSummary() {
        summaryItems.clear()
        if (partSummary != null) {
            summaryItems.add(partSummary)
        }
        summaryAdapter.setDataList(summaryItems)
    }

    /**
     * Records the chosen mode so later updateLiveData calls rebuild the same section, and keeps
     * the switch row's tabType in step.
     */
    private val switchListener: SwitchTabListener = object : SwitchTabListener {
        override fun onTextLiveSelected() {
            liveMode = 1
            if (switchItem != null) {
                switchItem!!.tabType = 1
                refreshEventSection(switchItem!!)
            }
        }

        override fun onEventLiveSelected() {
            liveMode = 2
            if (switchItem != null) {
                switchItem!!.tabType = 2
                refreshStaticSection(switchItem!!, baseInfo)
            }
        }
    }
    override fun getPageName(): String {
        return "page_match_detail_" + tab?.tab
    }

    override fun getPageId(): String {
        return "比赛详情页_" + tab?.tabName
    }

    override fun getLayoutId(): Int {
        return R.layout.match_basket_detail_page_live_fragment
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearExtras()
    }
     /**
      * Stores the tab, match id and load listener; tab supplies the page name and page id.
      */
     fun setParams(
        tab: CommonTabModel,
        matchId: String?,
        sportId: String,
        parent: DetailLoadListener,
        matchBaseInfo: MatchBaseInfo?,
    ) {
        this.tab = tab
        this.matchId = matchId
        this.parent = parent
    }

    /**
     * Sections are rebuilt with refreshView=false so the view is notified once at the end.
     */
    fun updateLiveData(model: MatchBasketDetailLiveResp?) {
        fillSummary(model, partSummary)
        refreshSummary()
        if (switchItem == null) {
            return
        }
        appendEvents(model?.eventList)
        staticItems = buildStaticItems(model, baseInfo)
        if (liveMode == 1) {
            refreshEventSection(switchItem!!, false)
        } else if (liveMode == 2) {
            refreshStaticSection(switchItem!!, baseInfo, false)
        }
        refreshRecyclerView()
    }

    /**
     * Expands the highest-code group and puts the switch row, set to the text tab, at index 0 of
     * eventAdapter. Must run before updateLiveData for events and static items to be applied.
     */
    fun initLiveData(model: MatchBasketDetailLiveResp?) {
        this.baseInfo = model?.mMatchBasketInfo

        partSummary = LiveTablePresenter()
        fillSummary(model, partSummary)
        refreshSummary()

        val eventLive: MutableList<Any?> = ArrayList<Any?>()
        setEvents(model?.eventList)
        eventLive.addAll(buildGroupList())
        this.staticItems = buildStaticItems(model, baseInfo)

        switchItem = EventListSwitchPresenter()
        switchItem!!.listener = switchListener
        switchItem!!.tabType = 1

        eventLive.add(0, switchItem)
        eventAdapter.setDataList(eventLive)
        refreshRecyclerView()
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<PinnedHeaderRecyclerView?>(R.id.matchDetailPageCommonRv)!!
            .setLayoutManager(
                CustomLinearLayoutManager(
                    contentView.context
                )
            )
        requireView().findViewById<PinnedHeaderRecyclerView?>(R.id.matchDetailPageCommonRv)!!
            .setAdapter(groupAdapter)
        initDecoration()
        // Data may have arrived before the view was created; in that case the list is notified
        // now.
        if (groupAdapter.getItemCount() > 0) {
            refreshRecyclerView()
        }
    }

    /**
     * Ignored until initLiveData has created the switch row; otherwise toggles the group and
     * rebuilds the text-event section.
     */
    override fun onTitleClick(item: ItemDetailLiveEventTitlePresenter?) {
        if (switchItem == null || item == null) {
            return
        }
        item.expanded = !item.expanded
        refreshEventSection(switchItem!!, true)
    }

    fun clearExtras() {}

    /**
     * Each time the page becomes visible, adds the match id, or an empty string when it is
     * unknown, to the event parameters.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            putEventParam("match_id", matchId ?: "")
            putEventParam("sport_id", "2")
        }
    }

    override fun onRetry() {}
}
