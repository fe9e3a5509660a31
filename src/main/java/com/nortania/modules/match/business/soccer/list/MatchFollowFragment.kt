/*
 * Shows the user's followed matches in a refreshable list, rebuilt from the last list handed to
 * showFilteredMatchList. renderFollowList picks one of three states: a not-logged-in placeholder,
 * an empty placeholder, or rows built by a SoccerMatchListManager, which also supplies the
 * tournament sets and the first row to scroll to. Later calls patch that state: showMatchList
 * updates matching rows in place, showTournaments re-filters through the stored manager, and two
 * LiveEventBus observers redraw rows after display or note changes. The filter button hands the
 * tournament sets to MatchFilterActivity, and pull-to-refresh asks the parent fragment to reload.
 */
package com.nortania.modules.match.business.soccer.list

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.common.time.DateUtil
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.moveToPosition
import com.nortania.core.view.rv.setDefault
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.businesscommon.input.NoteInputDialogModel
import com.nortania.modules.match.business.maintab.MatchListCallback
import com.nortania.modules.match.business.maintab.MatchListFragment
import com.nortania.modules.match.business.matchcommon.filter.MatchFilterActivity
import com.nortania.modules.match.business.matchcommon.setting.MatchSettingManager
import com.nortania.modules.match.business.soccer.list.vh.CollectNotePresenter
import com.nortania.modules.match.business.soccer.list.vh.MatchPresenter
import com.nortania.modules.match.business.soccer.list.vh.SoccerMatchPresenter
import com.nortania.modules.match.business.soccer.manager.MatchDateCallback
import com.nortania.modules.match.business.soccer.manager.RvMatchDateDecoration
import com.nortania.modules.match.business.soccer.manager.SoccerLiveManager
import com.nortania.modules.match.business.soccer.manager.SoccerMatchListManager
import com.nortania.modules.match.business.soccer.model.MatchIssue
import com.nortania.modules.match.business.soccer.model.MatchModel
import com.nortania.modules.match.business.soccer.model.MatchTournamentInfo
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.TreeSet

/**
 * description：[MatchFollowFragment] 赛事关注 Fragment
 */
class MatchFollowFragment : BaseFragment(), MatchListCallback {
    /**
     * Set by setParent; used only to reload follow data on pull-to-refresh, and that call is
     * skipped while it is null.
     */
    private var parent: MatchListFragment? = null
    /**
     * Last list passed to showFilteredMatchList; null and empty both render the empty placeholder
     * for a logged-in user.
     */
    private var followList: List<MatchModel>? = null
    /**
     * True between initAfterCreate and onDestroyView; data arriving outside that window is stored
     * but not rendered, since rendering needs the view.
     */
    private var viewCreated = false
    private var sportId: String? = null
    /**
     * One adapter for the fragment's whole life; every state swaps its entire data list instead of
     * replacing the adapter.
     */
    private var adapter: CommonSelfRefreshAdapter = CommonSelfRefreshAdapter()
    /**
     * All tournaments from the last non-empty load; handed to the filter page and checked before
     * opening it.
     */
    private var tournaments = TreeSet<MatchTournamentInfo>()
    /**
     * Current selection; replaced either by the manager on load or by the set passed to
     * showTournaments.
     */
    private var visibleTournaments = TreeSet<MatchTournamentInfo>()
    /**
     * Manager behind the current rows; null when no rows were built, which makes showTournaments
     * fall back to the empty placeholder.
     */
    private var listManager: SoccerMatchListManager? = null

    override fun getLayoutId(): Int {
        return R.layout.match_follow_fragment
    }

    /**
     * Each incoming model is compared by match_id against every current MatchPresenter, so n
     * models and m rows cost n×m checks; a model without a matching row is dropped, not added.
     */
    override fun showMatchList(followList: List<MatchModel>?) {
        if (followList != null) for (matchModel in followList) {
            for (item in adapter.getDataList()) {
                if (item is MatchPresenter) {
                    val itemData: MatchModel = item.getItemData()
                    if (itemData.match_info?.match_id == matchModel.match_info?.match_id) {
                        // The row's current followStatue overwrites the incoming one, so the shown
                        // follow state does not change with the update.
                        matchModel.followStatue = itemData.followStatue
                        item.setItemData(matchModel)
                        item.refreshSelf()
                        // Live updates get both the new and the previous model, only for sport "1"
                        // and only when the settings exist and pageSize equals 1.
                        if (sportId == "1") {
                            val matchSetting = MatchSettingManager.instance.matchSetting
                            if (matchSetting != null && matchSetting.pageSize == 1) {
                                SoccerLiveManager.getInstance()
                                    .dispatchMatchUpdate(matchModel, itemData)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null set is ignored. Otherwise it becomes the selection, the manager re-filters with it,
     * and the list shows the result or, with no manager or nothing passing, the empty placeholder.
     */
    override fun showTournaments(tournaments: TreeSet<MatchTournamentInfo>?) {
        if (tournaments != null) {
            visibleTournaments = tournaments
            listManager?.setVisibleTournaments(tournaments)
            val filteredItems = listManager?.getFilteredItems(true)

            if (filteredItems == null || filteredItems.isEmpty()) {
                val iconCircle: Int = if (sportId == "1") R.mipmap.common_empty_icon else R.mipmap.match_icon_empty_basket
                val emptyViewPresenter = EmptyViewFactory.createEmpty()
                emptyViewPresenter.iconRes = iconCircle
                emptyViewPresenter.text = "暂无关注的比赛"

                val loginClickListener = LoginClickListener()
                emptyViewPresenter.clickListener = loginClickListener
                adapter.setDataList(Collections.singletonList(emptyViewPresenter))
            } else {
                adapter.setDataList(filteredItems)
            }
        }
    }

    override fun setRefreshing(isLogin: Boolean) {

    }

    /**
     * Round-trips through Calendar and passes the same millis to DateUtil.formatRelativeDay, which
     * produces the subtitle text.
     */
    private fun formatDay(timeMillis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(timeMillis)
        return DateUtil.formatRelativeDay(calendar.getTimeInMillis())
    }

    private fun formatMonthDay(timeMillis: Long): String {
        // A fresh formatter per call, so no SimpleDateFormat instance is shared; a time on 5 March
        // gives "03/05".
        val format = SimpleDateFormat("MM/dd", Locale.CHINA)
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(timeMillis)
        return format.format(calendar.getTime())
    }

    /**
     * The login check runs first, so a logged-out user sees the login placeholder even when
     * followList holds data.
     */
    private fun renderFollowList() {
        // Sport "1" uses the common empty icon; any other id, null included, uses the basketball
        // one.
        val iconRes = if (sportId == "1") R.mipmap.common_empty_icon else R.mipmap.match_icon_empty_basket


        if (!UserLoginManager.instance.isLoggedIn()) {
            val emptyViewPresenter = EmptyViewFactory.createNotLogin {
                UserLoginManager.instance.launchLoginIfNeeded()
            }
            emptyViewPresenter.iconRes = iconRes
            adapter.setDataList(Collections.singletonList(emptyViewPresenter))
            return
        }

        if (followList == null || followList!!.isEmpty()) {
            val emptyViewPresenter = EmptyViewFactory.createEmpty()
            emptyViewPresenter.iconRes = iconRes
            emptyViewPresenter.text = "暂无关注的比赛"
            val loginClickListener = LoginPromptClickListener()
            // Clearing the manager means a later showTournaments call cannot rebuild old rows and
            // shows the empty placeholder instead.
            listManager = null
            emptyViewPresenter.clickListener = loginClickListener
            adapter.setDataList(Collections.singletonList(emptyViewPresenter))
        } else {
            // 创建列表管理器并加载数据
            val listManager = SoccerMatchListManager(MatchIssue.FOLLOW)
            // The local manager shadows the field and builds the combined rows from this sport id
            // and the followed list.
            val combinedList = listManager.loadMatches(sportId, followList)
            adapter.setDataList(combinedList)
            tournaments = listManager.tournaments
            visibleTournaments = listManager.visibleTournaments

            // 滚动到管理器给出的比赛位置
            val firstLiveIndex = listManager.firstLiveIndex
            // -1 means no row to scroll to; any other index scrolls the RecyclerView to that row.
            if (firstLiveIndex != -1) {
                val rvMatch = requireView().findViewById<ArenaRecyclerView>(R.id.commonRefreshRecyclerView)
                rvMatch.moveToPosition(firstLiveIndex, true)
            }
            // Only now does the field point at the new manager, after rows, tournament sets and
            // scroll are applied.
            this.listManager = listManager
        }
    }

    /**
     * 设置父 Fragment
     */
    fun setParent(parent: MatchListFragment) {
        this.parent = parent
    }

    /**
     * 初始化参数
     */
    fun setSportId(sportId: String?) {
        this.sportId = sportId
    }

    /**
     * Decoration and adapter are attached before the first render, and viewCreated is set just
     * before it so data arriving afterwards is rendered directly.
     */
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        val rvMatch = requireView().findViewById<ArenaRecyclerView>(R.id.commonRefreshRecyclerView)
        rvMatch.setLayoutManager(LinearLayoutManager(getContext()))
        rvMatch.setDefault()

        // 添加悬浮日期装饰
        rvMatch.addItemDecoration(RvMatchDateDecoration(object : MatchDateCallback {
            // Both callbacks read the adapter's current list by position; rows that are not
            // matches, such as placeholders, fall back to the current time, i.e. today.
            override fun getSubtitle(position: Int): String {
                val item = adapter.getDataList().get(position)
                return when (item) {
                    is MatchPresenter -> formatDay(item.matchTimeMillis)
                    is CollectNotePresenter -> formatDay(item.matchTimeMillis)
                    else -> formatDay(Calendar.getInstance().getTimeInMillis())
                }
            }

            // Gives each row a MM/dd key from the same times getSubtitle uses.
            override fun getDateKey(position: Int): String {
                val item = adapter.getDataList().get(position)
                return when (item) {
                    is MatchPresenter -> formatMonthDay(item.matchTimeMillis)
                    is CollectNotePresenter -> formatMonthDay(item.matchTimeMillis)
                    else -> formatMonthDay(Calendar.getInstance().getTimeInMillis())
                }
            }
        }))

        rvMatch.setAdapter(adapter)
        viewCreated = true
        renderFollowList()

        if (sportId == "1") {
            // The observer is bound to the view's lifecycle and registered only for sport "1".
            LiveEventBus
                .get<Any>("change_soccer_list_display").observe(viewLifecycleOwner,
                    Observer<Any> {
                        // 刷新列表的展示
                        for (item in adapter.getDataList()) {
                            // Only soccer rows redraw, in place, without a new data list; other
                            // rows ignore the event.
                            if (item is SoccerMatchPresenter) {
                                item.refreshSelf()
                            }
                        }
                    })
        }
        // Note saves are matched on both sport_id and matchId; every matching note row takes the
        // new text and redraws, and a null event does nothing.
        LiveEventBus.get("note_save_success", NoteInputDialogModel::class.java).observe(viewLifecycleOwner,
            Observer<NoteInputDialogModel?> {
                it?.let {
                    for (item in adapter.getDataList()) {
                        if (item is CollectNotePresenter) {
                            if (item.getItemData().sport_id == it.sport_id && item.getItemData()
                                    .matchId == it.matchId
                            ) {
                                item.getItemData().noteText = it.noteText
                                item.refreshSelf()
                            }
                        }
                    }
                }
            })
        // 添加刷新功能
        val refreshLayout =
            requireView().findViewById<SmartRefreshLayout>(R.id.commonRefreshLayout)
        // Pull-to-refresh asks the parent to reload with argument 3, does nothing without a
        // parent, and the spinner is finished in showFilteredMatchList.
        refreshLayout.setOnRefreshListener { refreshLayout ->
            parent?.loadFollowData(3)
        }
        // 设置日期选择区域和筛选按钮
        val datePickerLayout = requireView().findViewById<LinearLayout>(R.id.matchDateChoiceLayout)
        // INVISIBLE rather than GONE hides the date picker but keeps its space in the layout.
        datePickerLayout.setVisibility(View.INVISIBLE)
        val tvFilter = requireView().findViewById<LinearLayout>(R.id.matchDateFilterLayout)
        // Does nothing until a load has produced tournaments; otherwise the same TreeSet objects,
        // not copies, go into MatchFilterActivity's static fields with FOLLOW, this fragment and
        // the sport id before the page starts.
        tvFilter.setIntervalClickListener {
            if (tournaments == null || tournaments.isEmpty()) {
                return@setIntervalClickListener
            }

            // 设置赛事数据并跳转到筛选页面
            MatchFilterActivity.allTournaments = tournaments
            MatchFilterActivity.selectedTournaments = visibleTournaments
            MatchFilterActivity.issue = MatchIssue.FOLLOW
            MatchFilterActivity.mainTab = this@MatchFollowFragment
            // 设置赛事来源
            MatchFilterActivity.filterSource = sportId

            // 跳转到筛选页面
            MatchFilterActivity.start(requireContext())
        }
    }

    /**
     * Always ends any pull-to-refresh and stores the list, even without a view; it renders now
     * only if the view exists, else initAfterCreate renders it later.
     */
    override fun showFilteredMatchList(followList: List<MatchModel>?) {
        val refreshLayout =
            view?.findViewById<SmartRefreshLayout>(R.id.commonRefreshLayout)
        refreshLayout?.finishRefresh()
        this.followList = followList
        if (viewCreated) {
            renderFollowList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so data received while the view is gone is only stored, because renderFollowList
        // calls requireView when scrolling.
        viewCreated = false
    }
}
