/*
 * Drives a tabbed match listing screen through GenHomePresenter. Creating the view requests module
 * data and the filter. showFilter builds the category tabs and hot tags, then requests periods,
 * and showPeriods stores them and loads the list. The fields tabKey, complexTab, periodList and
 * periodIndex hold the current selection. Every list reload reads them, whether it comes from a
 * pull refresh, a login change, a tab, tag or period choice.
 */
package com.nortania.modules.gen.page

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.moveToPosition
import com.nortania.core.view.rv.setDefault
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.gen.model.GenFilterModel
import com.nortania.modules.gen.presenter.GenHomePresenter
import com.nortania.modules.gen.vh.GenHotTabPresenter
import com.nortania.modules.match.business.soccer.model.MatchPeriodModel
import com.nortania.modules.match.business.soccer.view.PeriodSelectDialog
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class GenHomeFragment : BaseFragment(), GenHomeView {

    /**
     * Created and attached in initAfterCreate; calls go through ?. so any made before that do
     * nothing.
     */
    private var presenter: GenHomePresenter? = null
    private var filterModel: GenFilterModel? = null
    /**
     * Current category key, set by the filter's default tab or by a tab tap and passed to both
     * period and list loads.
     */
    private var tabKey: String? = null
    /**
     * Key of the selected hot tag, sent with each list load; stays null until the filter names a
     * matching tag or one is tapped.
     */
    private var complexTab: String? = null
    private var tabName: String? = null
    private val topAdapter = CommonSelfRefreshAdapter()
    private val matchAdapter = CommonSelfRefreshAdapter()

    private val hotAdapter = CommonSelfRefreshAdapter()

    /**
     * Index into periodList of the period shown and loaded; while it is -1, getOrNull yields null
     * for every lookup.
     */
    private var periodIndex: Int = -1
    /**
     * Index reported as current by showPeriods; passed unchanged to the dialog, while periodIndex
     * follows the user's pick.
     */
    private var selectedIndex: Int = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_gen_home
    }

    /**
     * Cached periods of the current tab; cleared on tab change so the next selector tap
     * re-requests them.
     */
    private val periodList = arrayListOf<MatchPeriodModel>()
    /**
     * Shows the chosen period's name and reloads the list for it; with periodIndex -1 both the
     * text and the period argument are null.
     */
    private fun updateIssueAndLoad() {
        val current = periodList.getOrNull(periodIndex)
        requireView().findViewById<TextView>(R.id.match_issue_text).text = current?.period_name
        presenter?.loadHomeList(tabKey, complexTab, periodList.getOrNull(periodIndex)?.period)
    }
    /**
     * With no cached periods a tap only requests them; showPeriods then reloads the list, but the
     * dialog does not open for that tap.
     */
    private fun showPeriodDialog() {
        if (periodList.isEmpty()) {
            presenter?.loadMatchPeriods(tabKey)
            return
        }
        val dialog = PeriodSelectDialog(requireActivity(), periodList, selectedIndex,
            periodIndex, null, tabName){index->
            periodIndex = index
            updateIssueAndLoad()
        }
        // When isSafeState is false the dialog is built but never shown.
        if(isSafeState()){
            dialog.show()
        }
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // The view is attached before the two loads so their results can reach this fragment.
        presenter = GenHomePresenter().apply {
            attachView(this@GenHomeFragment)
            loadModuleData()
            loadFilter()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.genSmartRefreshLayout).apply {
            setEnableLoadMore(false)
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // A pull reloads module data and the list with the current tab, tag and
                    // period; filter and periods are not refetched.
                    presenter?.loadModuleData()
                    presenter?.loadHomeList(tabKey, complexTab, periodList.getOrNull(periodIndex)?.period)
                }
            })
        }


        requireView().findViewById<ArenaRecyclerView>(R.id.topRecycler).apply {
            layoutManager = LinearLayoutManager(this@GenHomeFragment.context)
            adapter = topAdapter
        }
        requireView().findViewById<ArenaRecyclerView>(R.id.matchRecycler).apply {
            layoutManager = LinearLayoutManager(this@GenHomeFragment.context)
            adapter = matchAdapter
            val linearLayoutManager = layoutManager as LinearLayoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Example: when the last visible position reaches 5 (the sixth row), the
                    // back-to-top button shows; INVISIBLE keeps its layout space.
                    if (linearLayoutManager.findLastVisibleItemPosition() >= 5) {
                        requireView().findViewById<ImageView>(R.id.moveTopImg).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<ImageView>(R.id.moveTopImg).visibility = View.INVISIBLE
                    }

                }
            })
        }
        requireView().findViewById<ImageView>(R.id.moveTopImg).setIntervalClickListener {
            // Expanding the app bar too brings the header back along with the first row.
            requireView().findViewById<ArenaRecyclerView>(R.id.matchRecycler).smoothScrollToPosition(0)
            requireView().findViewById<AppBarLayout>(R.id.genHomeAppBar).setExpanded(true)
        }
        //刷新数据
        UserLoginManager.instance.bindObserver(this, object : UserLoginListenerAdapter() {
            // Login or logout runs the same reload as a pull refresh.
            override fun onLoginStateChanged(isLogin: Boolean) {
                super.onLoginStateChanged(isLogin)
                presenter?.loadModuleData()
                presenter?.loadHomeList(tabKey, complexTab, periodList.getOrNull(periodIndex)?.period)
            }
        })

        requireView().findViewById<LinearLayout>(R.id.periodSelector).setIntervalClickListener {
            showPeriodDialog()
        }
        requireView().findViewById<SegmentTabLayout>(R.id.filterTab).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // getOrNull turns a missing filter or an out-of-range position into a null tabKey
                // and tabName.
                tabKey = filterModel?.list?.getOrNull(position)?.tab
                tabName = filterModel?.list?.getOrNull(position)?.tabName
                // Dropping the old tab's periods makes a selector tap re-request them until
                // showPeriods refills the cache.
                periodList.clear()
                presenter?.loadMatchPeriods(tabKey)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // Plays only the refresh animation without calling the refresh listener; finishRefresh in
        // showMatchList ends it.
        requireView().findViewById<SmartRefreshLayout>(R.id.genSmartRefreshLayout).autoRefreshAnimationOnly()
    }
    override fun showTopList(list: List<Any>) {
        if(isUnSafeState())return
        topAdapter.setDataList(list)
    }

    override fun showMatchList(list: List<Any>) {
        if(isUnSafeState())return
        // Ends the animation from either a pull or the initial autoRefreshAnimationOnly.
        requireView().findViewById<SmartRefreshLayout>(R.id.genSmartRefreshLayout).finishRefresh()
        matchAdapter.setDataList(list)
        // Scrolls back to the top only when there are rows to show.
        if(list.isNotEmpty()){
            requireView().findViewById<ArenaRecyclerView>(R.id.matchRecycler).moveToPosition(0,true)
        }
    }

    override fun showPeriods(periodList: List<MatchPeriodModel>?, currentIndex: Int) {
        // -1 marks a failed period load: a toast is shown and the cached periods and indexes stay
        // unchanged.
        if(currentIndex==-1){
            ArenaToast.toast(R.string.str_error_msg)
            return
        }
        // A null or empty list leaves the period section and cache untouched and starts no list
        // load.
        if(periodList.isNullOrEmpty())return
        if(isUnSafeState())return
        requireView().findViewById<ConstraintLayout>(R.id.genTabLayout).visibility = View.VISIBLE
        this.periodList.clear()
        this.periodList.addAll(periodList)
        // Both indexes reset to the reported current period before the list loads.
        periodIndex = currentIndex
        selectedIndex = currentIndex
        updateIssueAndLoad()
    }


    override fun showFilter(model: GenFilterModel?) {
        if(isUnSafeState())return
        this.filterModel = model
        // Tab titles follow list order, and the tab whose key equals defaultTab is selected and
        // sets tabKey and tabName. Example: keys [a, b, c] with defaultTab b give index 1; with no
        // match, index 0 is selected but tabKey keeps its previous value.
        model?.list?.let { list ->
            val data = arrayOfNulls<String>(list.size)
            var defaultTabIndex = 0
            list.forEachIndexed { index, it->
                if(model.defaultTab == it.tab) {
                    tabKey = it.tab
                    tabName = it.tabName
                    defaultTabIndex = index
                }
                data[index] = it.tabName
            }
            requireView().findViewById<SegmentTabLayout>(R.id.filterTab).apply {
                setTabData(data)
                currentTab = defaultTabIndex
            }
        }

        // Each hot tag item starts with model.complexTab as its selected key; tapping one writes
        // its key into every item, stores it in complexTab and reloads the list.
        model?.complexList?.let { list ->
            requireView().findViewById<ArenaRecyclerView>(R.id.hotTab).apply {
                layoutManager = LinearLayoutManager(this@GenHomeFragment.context, LinearLayoutManager.HORIZONTAL, false)
                setDefault()
                adapter = hotAdapter
            }

            val adapterItems = mutableListOf<GenHotTabPresenter>()
            list.forEach {
                if(model.complexTab==it.key){
                    complexTab = it.key
                }
                adapterItems.add(
                    GenHotTabPresenter(
                        it,
                        model.complexTab) { it->
                        adapterItems.forEach { item ->
                            item.selectedTag = it.key
                        }
                        complexTab = it.key
                            presenter?.loadHomeList(tabKey, complexTab, periodList.getOrNull(periodIndex)?.period)

                    }
                )
            }
            hotAdapter.setDataList(adapterItems)
        }
        // Periods are requested last, so they use the tabKey chosen above; their result in
        // showPeriods triggers the first list load.
        presenter?.loadMatchPeriods(tabKey)
    }
}
