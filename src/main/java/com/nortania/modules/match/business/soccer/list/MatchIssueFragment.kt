/*
 * Shows one sport's match list split into periods (issues), and lets the user switch the shown
 * period, extend the list with neighbouring periods by pulling, and filter by tournament. Setup
 * wires the views and creates a MatchListPresenter that loads periods. showPeriods stores them and
 * calls applyPeriod, which asks the presenter for matches. The presenter answers through
 * showFollowList, whose load type string decides whether rows are replaced, appended or prepended.
 * setIssueType and setSportId must run before the view is created, because initAfterCreate reads
 * both values to choose layouts, listeners and observers.
 */
package com.nortania.modules.match.business.soccer.list

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.common.time.DateUtil
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.moveToPosition
import com.nortania.core.view.rv.setDefault
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.match.business.matchcommon.filter.MatchFilterActivity
import com.nortania.modules.match.business.matchcommon.setting.MatchSettingManager
import com.nortania.modules.match.business.maintab.MatchListCallback
import com.nortania.modules.match.business.soccer.list.presenter.MatchListPresenter
import com.nortania.modules.match.business.soccer.list.vh.CollectNotePresenter
import com.nortania.modules.match.business.soccer.list.vh.MatchPresenter
import com.nortania.modules.match.business.soccer.list.vh.SoccerMatchPresenter
import com.nortania.modules.match.business.soccer.manager.MatchDateCallback
import com.nortania.modules.match.business.soccer.manager.RvMatchDateDecoration
import com.nortania.modules.match.business.soccer.manager.SoccerLiveManager
import com.nortania.modules.match.business.soccer.manager.SoccerMatchListManager
import com.nortania.modules.match.business.soccer.model.MatchIssue
import com.nortania.modules.match.business.soccer.model.MatchModel
import com.nortania.modules.match.business.soccer.model.MatchPeriodModel
import com.nortania.modules.match.business.soccer.model.MatchTournamentInfo
import com.nortania.modules.match.business.soccer.view.PeriodSelectDialog
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TreeSet

/**
 * The presenter talks back to this fragment through the MatchFollowView callbacks (showPeriods,
 * showFollowList, showMatchList, showTournaments, showFilteredMatchList) and the setRefreshing
 * override.
 */
class MatchIssueFragment : BaseFragment(), MatchFollowView, MatchListCallback {

    private var mPresenter: MatchListPresenter? = null
    private var dataStruct: SoccerMatchListManager? = null
    /**
     * Kept so a filtered list delivered before the presenter exists is still handed to it when
     * initAfterCreate creates the presenter.
     */
    private var mFollowList: List<MatchModel>? = null
    /**
     * Sport id from setSportId; the value "1" turns on the soccer-only display observer and the
     * live cache update in showMatchList.
     */
    private var mStatus: String? = null
    /**
     * Highest period index pulled into the list by pull-to-refresh; -1 until periods load.
     */
    private var mPrePeriodIndex = -1
    /**
     * Lowest period index appended to the list by load-more; -1 until periods load.
     */
    private var mBackPeriodIndex = -1
    /**
     * Index of the period named in the header and driving the prev/next buttons; -1 means no
     * periods are loaded yet.
     */
    private var mPeriodIndex = -1
    /**
     * Index the presenter reported as current in showPeriods; handed to PeriodSelectDialog as its
     * reference point.
     */
    private var mAnchorPeriodIndex = -1
    private val mPeriodList: ArrayList<MatchPeriodModel> = ArrayList()
    /**
     * The presenter is released here but the field keeps the reference; initAfterCreate builds a
     * new one when the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter?.onDestroy()
    }

    private val listAdapter = CommonSelfRefreshAdapter()

    override fun getLayoutId() = R.layout.layout_match_issue_fragment

    /**
     * Replaced on every showFollowList with a struct; an empty set makes both filter entry points
     * do nothing.
     */
    private var matchTournaments: TreeSet<MatchTournamentInfo> = TreeSet()
    private var selectTournaments: TreeSet<MatchTournamentInfo> = TreeSet()

    private var issueType: MatchIssue? = null

    /**
     * Time of the last visibility-triggered refresh; -1 means the fragment has not been shown yet.
     */
    private var lastRefreshMillis: Long = -1L

    /**
     * Relative day label used as the date header subtitle for a row.
     */
    private fun formatTimestamp(time: Long): String = Calendar.getInstance().run {
        this.timeInMillis = time
        DateUtil.formatRelativeDay(this.timeInMillis)
    }

    /**
     * Day key for the date decoration; rows on the same calendar day give equal keys, e.g. any
     * time on 3 March gives "03/03".
     */
    private fun formatMonthDay(time: Long): String =
            SimpleDateFormat("MM/dd", Locale.CHINA).format(
                    Calendar.getInstance().run { this.timeInMillis = time; this }.time
            )

    /**
     * Moves to the next lower index. At index 0 it only ends the load-more spinner, and only when
     * called for load-more; the header buttons pass the current-period type, so nothing is
     * finished for them.
     */
    private fun stepBackPeriod(type: String) {
        if (mPeriodIndex <= 0) {
            if (type == "load_type_back_period") requireView().findViewById<SmartRefreshLayout>(R.id.matchIssueRefresh).finishLoadMore()
            return
        }
        mPeriodIndex--
        applyPeriod(type)
    }

    /**
     * Mirror of stepBackPeriod toward higher indices; at the last index it only ends a pending
     * refresh for the pre-period type.
     */
    private fun stepPrePeriod(type: String) {
        if (mPeriodIndex >= mPeriodList.size - 1) {
            if (type == "load_type_pre_period") requireView().findViewById<SmartRefreshLayout>(R.id.matchIssueRefresh).finishRefresh()
            return
        }
        mPeriodIndex++
        applyPeriod(type)
    }

    /**
     * Hides the back button on the first period and the prev button on the last period; does
     * nothing before periods load.
     */
    private fun updatePeriodButtons() {
        if (mPeriodList.isEmpty() || mPeriodIndex == -1) return
        when (mPeriodIndex) {
            0 -> {
                requireView().findViewById<ImageView>(R.id.periodBackBtn).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.periodPreBtn).visibility = View.VISIBLE
            }
            mPeriodList.size - 1 -> {
                requireView().findViewById<ImageView>(R.id.periodPreBtn).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.periodBackBtn).visibility = View.VISIBLE
            }
            else -> {
                requireView().findViewById<ImageView>(R.id.periodPreBtn).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.periodBackBtn).visibility = View.VISIBLE
            }
        }
    }
    // 抽取的通用步骤，用来切换当前期次以及维护按钮显示状态
    private fun applyPeriod(type: String) {
        // getOrNull means an out-of-range index sends a null period to the presenter instead of
        // throwing.
        val model = mPeriodList.getOrNull(mPeriodIndex)
        // A current-period load restarts both extension indices at the shown period, so later
        // pull-to-refresh and load-more grow outward from it.
        if (type == "load_match_current_period") { mPrePeriodIndex = mPeriodIndex; mBackPeriodIndex = mPeriodIndex }
        requireView().findViewById<TextView>(R.id.match_issue_text).apply {
            text = if (issueType == MatchIssue.JC && mPeriodIndex == mAnchorPeriodIndex) {
                model?.period_name
            } else {
                model?.period_name
            }
        }
        // The result returns through showFollowList with the same type, which decides how the rows
        // are merged.
        mPresenter?.loadMatches(model?.period, type)
        // Button visibility follows the new index right away, before the matches arrive.
        updatePeriodButtons()
    }

    /**
     * If periods were never loaded, or the last load failed, it reloads them instead of opening
     * the dialog; showPeriods later dismisses the loading dialog.
     */
    private fun onPeriodSelectorClicked() {
        if (mPeriodIndex == -1 || mAnchorPeriodIndex == -1 || mPeriodList.isEmpty()) {
            showLoadingFloatDialog()
            mPresenter?.loadPeriods()
        } else {
            // Picking a position replaces the whole list with that period through a current-period
            // load.
            PeriodSelectDialog(requireActivity(), mPeriodList, mAnchorPeriodIndex, mPeriodIndex, issueType) { position ->
                mPeriodIndex = position
                mPrePeriodIndex = position
                mBackPeriodIndex = position
                showLoadingFloatDialog()
                applyPeriod("load_match_current_period")
            }.apply { if (isSafeState()) show() }
        }
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // Both header buttons replace the list with the neighbouring period rather than extending
        // it.
        contentView.findViewById<ImageView>(R.id.periodPreBtn).setIntervalClickListener { stepPrePeriod("load_match_current_period") }

        contentView.findViewById<ImageView>(R.id.periodBackBtn).setIntervalClickListener { stepBackPeriod("load_match_current_period") }

        contentView.findViewById<ConstraintLayout>(R.id.periodSelectorLayout).setIntervalClickListener { onPeriodSelectorClicked() }

        contentView.findViewById<LinearLayout>(R.id.matchDateChoiceLayout).setIntervalClickListener { onPeriodSelectorClicked() }

        // Both filter entry points set properties on MatchFilterActivity itself before starting
        // it, passing the current tournament sets and this fragment.
        contentView.findViewById<LinearLayout>(R.id.matchDateFilterLayout).setIntervalClickListener {
            if (matchTournaments.isEmpty()) return@setIntervalClickListener
            MatchFilterActivity.apply {
                this.allTournaments = matchTournaments
                this.selectedTournaments = selectTournaments
                this.issue = issueType
                this.mainTab = this@MatchIssueFragment
                this.filterSource = mStatus
                this.start(requireContext())
            }
        }
        contentView.findViewById<LinearLayout>(R.id.matchFilterBtn).setIntervalClickListener {
            if (matchTournaments.isEmpty()) return@setIntervalClickListener
            MatchFilterActivity.apply {
                this.allTournaments = matchTournaments
                this.selectedTournaments = selectTournaments
                this.issue = issueType
                this.mainTab = this@MatchIssueFragment
                this.filterSource = mStatus
                this.start(requireContext())
            }
        }
        // The ALL issue shows the date and period layout; every other issue type shows the filter
        // bar instead.
        if (issueType == MatchIssue.ALL) {
            contentView.findViewById<LinearLayout>(R.id.matchFilterLayout).visibility = View.GONE
            contentView.findViewById<View>(R.id.matchDateLayout).visibility = View.VISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.matchFilterLayout).visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.matchDateLayout).visibility = View.GONE
        }
        // 添加 RecyclerView 配置
        contentView.findViewById<ArenaRecyclerView>(R.id.matchIssueList).apply {
            layoutManager = LinearLayoutManager(this@MatchIssueFragment.context)
            setDefault()

            // The date decoration is added only for ALL, the only mode where load-more can mix
            // several periods in one list. Rows that are neither presenter type fall back to the
            // current time.
            if (issueType == MatchIssue.ALL) {
                addItemDecoration(RvMatchDateDecoration(object : MatchDateCallback {
                    override fun getSubtitle(position: Int): String {
                        return when (val item = listAdapter.dataList[position]) {
                            is MatchPresenter -> formatTimestamp(item.matchTimeMillis)
                            is CollectNotePresenter -> formatTimestamp(item.matchTimeMillis)
                            else -> formatTimestamp(Calendar.getInstance().timeInMillis)
                        }
                    }

                    override fun getDateKey(position: Int): String {
                        return when (val item = listAdapter.dataList[position]) {
                            is MatchPresenter -> formatMonthDay(item.matchTimeMillis)
                            is CollectNotePresenter -> formatMonthDay(item.matchTimeMillis)
                            else -> formatMonthDay(Calendar.getInstance().timeInMillis)
                        }
                    }
                }))
            }
            // 设置适配器
            adapter = listAdapter
        }
        // Load-more is enabled only for ALL, while refresh is enabled for every issue type.
        if (issueType == MatchIssue.ALL) {
            contentView.findViewById<SmartRefreshLayout>(R.id.matchIssueRefresh).apply {
                setEnableLoadMore(true)
                setEnableRefresh(true)
            }
        } else {
            contentView.findViewById<SmartRefreshLayout>(R.id.matchIssueRefresh).apply {
                setEnableLoadMore(false)
                setEnableRefresh(true)
            }
        }
        contentView.findViewById<SmartRefreshLayout>(R.id.matchIssueRefresh).apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Appends the period at mBackPeriodIndex - 1 to the bottom of the list.
                    // mPeriodIndex is left alone, so the header and buttons stay on the shown
                    // period. Example: shown index 2 appends index 1, then index 0, then stops.
                    if (mBackPeriodIndex <= 0) {
                        contentView.findViewById<SmartRefreshLayout>(R.id.matchIssueRefresh).finishLoadMore()
                        return
                    }
                    mBackPeriodIndex--
                    val model = mPeriodList.getOrNull(mBackPeriodIndex)
                    mPresenter?.loadMatches(model?.period, "load_type_back_period")
                    return
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Outside ALL, refresh reloads the shown period and replaces the rows.
                    if (issueType != MatchIssue.ALL) {
                        val model = mPeriodList.getOrNull(mPeriodIndex)
                        mPresenter?.loadMatches(model?.period, "load_match_current_period")
                    } else {
                        // In ALL, refresh prepends the next higher index. Example: 5 periods shown
                        // at index 2 allow indices 3 and 4, then refresh only finishes.
                        if (mPrePeriodIndex >= mPeriodList.size - 1) {
                            contentView.findViewById<SmartRefreshLayout>(R.id.matchIssueRefresh).finishRefresh()
                            return
                        }
                        mPrePeriodIndex++
                        val model = mPeriodList.getOrNull(mPrePeriodIndex)
                        mPresenter?.loadMatches(model?.period, "load_type_pre_period")
                    }
                }
            })
        }
        // The presenter is created after the listeners exist; loadPeriods starts the showPeriods →
        // applyPeriod → showFollowList chain.
        mPresenter = MatchListPresenter(issueType, mStatus).apply {
            attachView(this@MatchIssueFragment)
            setMatchList(mFollowList)
            loadPeriods()
        }
        // Setup ends here for every sport except "1", so only that sport registers the observer
        // below.
        if (mStatus != "1") return
        // The observer is bound to the view's lifecycle. It redraws only soccer rows and does
        // not reload data.
        LiveEventBus.get<Any>("change_soccer_list_display").observe(viewLifecycleOwner, Observer<Any> {
            listAdapter.dataList.forEach { item ->
                if (item is SoccerMatchPresenter) item.refreshSelf()
            }
        })
    }

    /**
     * Merges fresh data into the rows already shown, matching on match_id, with no reload. Each
     * incoming item keeps the row's follow status. Incoming items with no matching row are
     * ignored, and rows with no incoming match keep their old data. The nested loops compare every
     * pair, e.g. 10 updates against 200 rows make 2000 checks.
     */
    override fun showMatchList(data: List<MatchModel>?) {
        data?.forEach { item ->
            listAdapter.dataList.forEach { innerItem ->
                if (innerItem is MatchPresenter) {
                    val itemData = innerItem.getItemData()
                    if (itemData.match_info?.match_id == item.match_info?.match_id) {
                        item.followStatue = itemData.followStatue
                        innerItem.setItemData(item)
                        innerItem.refreshSelf()
                        if (mStatus == "1") {
                            //如果是足球比分数据，还需要更新存储层中用于足球比分直播的缓存
                            MatchSettingManager.instance.matchSetting?.let {
                                // The live cache is updated only when the setting's pageSize is 0
                                // and the list is the ALL issue.
                                if (it.pageSize == 0 && issueType == MatchIssue.ALL)
                                    SoccerLiveManager.getInstance().dispatchMatchUpdate(item, itemData)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a tournament selection to the stored struct and shows its filtered rows. A null set
     * is ignored. If no struct has been received yet, the list becomes null.
     */
    override fun showTournaments(set: TreeSet<MatchTournamentInfo>?) {
        if (set != null) {
            dataStruct?.setVisibleTournaments(set)

            listAdapter.dataList = dataStruct?.getFilteredItems(false)
        }
    }

    /**
     * Handles every load type: it always ends the refresh animation after 200 ms as a success and
     * always replaces dataStruct, even when the struct is null.
     */
    override fun showFollowList(loadType: String?, list: List<Any>?, struct: SoccerMatchListManager?) {
        dismissLoadingFloatDialog()
        requireView().findViewById<SmartRefreshLayout>(R.id.matchIssueRefresh).finishRefresh(200, true, false)
        dataStruct = struct
        if (struct != null) {
            when (loadType) {
                "load_match_current_period" -> {
                    // An empty result clears the rows already shown.
                    listAdapter.dataList = list
                    // firstLiveIndex is -1 when no row should be scrolled to; otherwise the list
                    // moves to that row.
                    val index = struct.firstLiveIndex
                    if (index != -1) {
                        requireView().findViewById<ArenaRecyclerView>(R.id.matchIssueList).let {
                            it.moveToPosition(index, true)
                        }
                    }
                }
                "load_type_back_period" -> {
                    // Load-more must be finished here, because onLoadMore returns without
                    // finishing once a request is sent.
                    requireView().findViewById<SmartRefreshLayout>(R.id.matchIssueRefresh).finishLoadMore()
                    if (list != null && list.isNotEmpty()) {
                        listAdapter.appendList(list)
                    }
                }
                "load_type_pre_period" -> {
                    if (list != null && list.isNotEmpty()) {
                        // Inserting at 0 keeps the higher-index period above the rows already
                        // shown.
                        listAdapter.insertList(0, list)
                    }
                }
            }
            // The tournament sets come from the latest response, whichever load type produced it.
            matchTournaments = struct.tournaments
            selectTournaments = struct.visibleTournaments
        }
    }

    /**
     * A current index of -1 shows an error toast and keeps the old periods and indices. An empty
     * list is ignored silently. Otherwise all four indices reset to currentIndex and that period
     * loads, e.g. 5 periods with index 2 show both buttons.
     */
    override fun showPeriods(periodList: List<MatchPeriodModel>?, currentIndex: Int) {
        dismissLoadingFloatDialog()
        if (currentIndex == -1) {
            ArenaToast.toast(R.string.match_list_period_error)
            return
        }
        if (periodList == null || periodList.isEmpty()) return

        mPeriodList.clear()
        mPeriodList.addAll(periodList)
        mPeriodIndex = currentIndex
        mAnchorPeriodIndex = currentIndex
        mPrePeriodIndex = currentIndex
        mBackPeriodIndex = currentIndex
        applyPeriod("load_match_current_period")
    }

    /**
     * Must be called before the view is created; changing it later does not change the chosen
     * layout or refresh modes.
     */
    fun setIssueType(type: MatchIssue) {
        issueType = type
    }

    /**
     * On logout it only clears follow status on the visible rows. On login it reloads the shown
     * period so follow state comes from the server.
     */
    override fun setRefreshing(isLogin: Boolean) {
        if (!isLogin) {
            listAdapter.dataList?.forEach { item ->
                if (item is MatchPresenter) {
                    item.setFollowStatus(0)
                }
            }
        } else {
            val model = mPeriodList.getOrNull(mPeriodIndex)
            mPresenter?.loadMatches(model?.period, "load_match_current_period")
        }

    }

    /**
     * Must be called before the view is created, because initAfterCreate passes it to the
     * presenter and checks it for "1".
     */
    fun setSportId(sportId: String?) {
        mStatus = sportId
    }

    /**
     * Stores the list as well, so a later presenter created in initAfterCreate starts with it.
     */
    override fun showFilteredMatchList(follow: List<MatchModel>?) {
        mFollowList = follow
        mPresenter?.setMatchList(follow)
    }

    /**
     * The first visibility only records the time. A later visibility more than 5 × 60 × 1000 =
     * 300,000 ms after the recorded time reloads the periods, and showPeriods then jumps back to
     * the presenter's current period. The time is recorded even when no presenter exists yet.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) return
        if (lastRefreshMillis == -1L) {
            lastRefreshMillis = Calendar.getInstance().timeInMillis
        } else {
            val currentMillis = Calendar.getInstance().timeInMillis
            if (currentMillis - lastRefreshMillis > 5 * 60 * 1000) {
                lastRefreshMillis = currentMillis
                mPresenter?.loadPeriods()
            }
        }
    }
}
