/*
 * Shows a sport's match lists as pager tabs, built from a cached or fetched tab response, and
 * keeps them updated. Setup starts in initAfterCreate, which registers goal-push, collect and
 * login listeners and calls loadFollowData(1). That call loads the followed matches, then loadTabs
 * builds one child fragment per tab and starts a 5-second live poll. The fragments list is shared
 * by every path that pushes data, so updates reach children only after setupTabs has filled it.
 * The requesting flag and disposable tie the poll to the app's foreground state and to the view's
 * lifetime, and bind must run before initAfterCreate.
 */
package com.nortania.modules.match.business.maintab

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.match.goalpush.GoalPushScheduler
import app.rxutil.DisposableHelper
import com.flyco.tablayout.SlidingTabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.activity.GlobalAppState
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.sp.PreferencesUtil
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.match.business.basket.collect.BasketCollectListener
import com.nortania.modules.match.business.basket.collect.MatchBasketCollectManager
import com.nortania.modules.match.business.matchcommon.setting.MatchSettingManager
import com.nortania.modules.match.business.soccer.collect.MatchSoccerCollectManager
import com.nortania.modules.match.business.soccer.collect.SoccerCollectListener
import com.nortania.modules.match.business.soccer.list.MatchFollowFragment
import com.nortania.modules.match.business.soccer.list.MatchIssueFragment
import com.nortania.modules.match.business.soccer.manager.MyPagerAdapter
import com.nortania.modules.match.business.soccer.manager.SoccerGoalPushListener
import com.nortania.modules.match.business.soccer.manager.SoccerGoalPushTask
import com.nortania.modules.match.business.soccer.manager.SoccerLiveManager
import com.nortania.modules.match.business.soccer.model.MatchIssue
import com.nortania.modules.match.business.soccer.model.MatchModel
import com.nortania.modules.match.business.soccer.model.MatchTabResp
import com.nortania.modules.match.business.soccer.model.SoccerMatchListRequest
import com.nortania.modules.match.business.soccer.model.SoccerTabRequest
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MatchListFragment : BaseFragment() {

    /**
     * The live polling subscription, cleared on a BACKGROUND event and in onDestroyView.
     */
    private var disposable: Disposable? = null
    /**
     * Only read to check whether the parent tab is visible when a goal push arrives.
     */
    private var parentTabFragment: MatchTabFragment? = null
    /**
     * Set by bind; "1" selects the soccer cache key and soccer listeners, "2" the basket listener,
     * and any other value uses the basket cache key.
     */
    private var sportId: String? = null
    private var viewPager: ViewPager? = null
    /**
     * True while a poll subscription exists; it guards startPolling against starting a second one.
     */
    private var requesting = false
    private val prefs: PreferencesUtil = MainSpManager.instance.prefs
    /**
     * Child pages in tab order; fragment i matches title i given to the pager adapter.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Queues goal-push tasks that arrive while this fragment is alive.
     */
    private val goalPushQueue = GoalPushScheduler(this)

    override
    fun getLayoutId(): Int
        = R.layout.fragment_match_list_main

    /**
     * Must be called before the view is created, because initAfterCreate reads sportId to choose
     * which listeners to register.
     */
    fun bind(tabFragment: MatchTabFragment?, sportId: String) {
        parentTabFragment = tabFragment
        this.sportId = sportId
    }

    /**
     * Clears any previous children, then builds tabs from the cached response for this sport, or
     * fetches them over the network when nothing is cached.
     */
    private fun loadTabs(follow: List<MatchModel>?) {
        fragments.clear()
        val resp: MatchTabResp? = if (sportId == "1") {
            prefs.getObjectFromJson("key_match_soccer_tab", MatchTabResp::class.java)
        } else {
            prefs.getObjectFromJson("key_match_basket_tab", MatchTabResp::class.java)
        }
        if (resp != null) {
            setupTabs(resp, follow)
        } else {
            fetchTabs(follow)
        }
    }

    private fun setupTabs(resp: MatchTabResp?, follow: List<MatchModel>?) {
        // Returns without building anything when there are no tabs or the view is gone, so polling
        // is not started in that case.
        if (resp?.tabList.isNullOrEmpty() || view == null) return
        val tabList = resp?.tabList
        val defaultTab = resp?.defaultTab
        var defaultIndex = 0
        // Each entry adds exactly one fragment, which keeps fragments and titles aligned.
        // defaultIndex ends at the last tab matching defaultTab, else 0; for example, tabs follow,
        // jc, all with defaultTab jc give index 1.
        val titles = tabList?.indices?.map { i ->
            val tab = tabList[i]
            if (tab.tab == defaultTab) defaultIndex = i
            val issue = when (tab.tab) {
                "jc" -> MatchIssue.JC
                "zc" -> MatchIssue.ZC
                "bd" -> MatchIssue.BD
                "follow" -> {
                    val fragment = MatchFollowFragment()
                    fragment.setSportId(sportId)
                    fragment.showFilteredMatchList(follow)
                    fragment.setParent(this)
                    fragments.add(fragment)
                    return@map tab.tabName
                }
                "all" -> MatchIssue.ALL
                else -> MatchIssue.ZC
            }
            val fragment = MatchIssueFragment()
            fragment.setSportId(sportId)
            fragment.setIssueType(issue)
            fragment.showFilteredMatchList(follow)
            fragments.add(fragment)
            tab.tabName
        }
        val adapter = MyPagerAdapter(childFragmentManager, titles?.toTypedArray(), fragments)
        viewPager?.adapter = adapter
        // A limit equal to the page count keeps every page retained by the pager instead of
        // recreating distant ones.
        viewPager?.offscreenPageLimit = fragments.size
        requireView().findViewById<SlidingTabLayout>(R.id.matchListTabLayout).setViewPager(viewPager)
        requireView().findViewById<SlidingTabLayout>(R.id.matchListTabLayout).currentTab = defaultIndex
        // The badge shows the followed-match count; a null count hides it.
        updateBadge(follow?.size)
        startPolling(sportId)
    }

    private fun fetchTabs(follow: List<MatchModel>?) {
        HttpClient.getInstance().send(SoccerTabRequest(sportId), object : BusinessCallback<MatchTabResp?>() {
            override
            fun onError(e: Exception?, be: BusinessRequestException?) {
                // No tabs are built: the user is told, and the tabs are asked for again when the
                // app comes back to the foreground.
                ArenaToast.toast(be?.msg ?: "网络异常，请稍后重试～")
            }
            override
            fun onSuccess(resp: MatchTabResp?) {
                // The response is cached before building, so later loads read the cache and skip
                // this request.
                if (sportId == "1") {
                    MainSpManager.instance.prefs.saveObjectAsJson("key_match_soccer_tab", resp)
                } else {
                    MainSpManager.instance.prefs.saveObjectAsJson("key_match_basket_tab", resp)
                }
                setupTabs(resp, follow)
            }
        })
    }

    private fun updateBadge(count: Int?) {
        // A null or zero count hides the badge and leaves the hidden entries untouched; otherwise
        // the entries are adjusted and the badge is shown.
        if ((if (count != null) count == 0 else true)) {
            requireView().findViewById<TextView>(R.id.matchMsgView).visibility = View.GONE
            return
        }
        // In review mode all hidden entries stay invisible
        if (sportId == "1") {
            val resp = AppBaseInfoManager.instance.getConfig()
            if (resp != null && resp.isReview()) {
                requireView().findViewById<View>(R.id.matchHidden1).visibility = View.GONE
                requireView().findViewById<View>(R.id.matchHidden2).visibility = View.GONE
                requireView().findViewById<View>(R.id.matchHidden3).visibility = View.GONE
            } else {
                requireView().findViewById<View>(R.id.matchHidden2).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.matchHidden3).visibility = View.VISIBLE
            }
        } else {
            val resp = AppBaseInfoManager.instance.getConfig()
            if (resp != null && resp.isReview()) {
                requireView().findViewById<View>(R.id.matchHidden1).visibility = View.GONE
                requireView().findViewById<View>(R.id.matchHidden2).visibility = View.GONE
                requireView().findViewById<View>(R.id.matchHidden3).visibility = View.GONE
            } else {
                requireView().findViewById<View>(R.id.matchHidden2).visibility = View.GONE
                requireView().findViewById<View>(R.id.matchHidden3).visibility = View.GONE
            }
        }
        requireView().findViewById<TextView>(R.id.matchMsgView).visibility = View.VISIBLE
        // Counts above 99 are capped, and the width follows the text length: 7 gives "7" at 15dp,
        // 42 gives 20dp, and 150 gives "99+" at 25dp.
        val text = if (count!! > 99) "99+" else count.toString()
        val params = requireView().findViewById<TextView>(R.id.matchMsgView).layoutParams
        params.width = when (text.length) {
            2 -> DpiUtil.dp2px(20f)
            1 -> DpiUtil.dp2px(15f)
            else -> DpiUtil.dp2px(25f)
        }
        requireView().findViewById<TextView>(R.id.matchMsgView).layoutParams = params
        requireView().findViewById<TextView>(R.id.matchMsgView).text = text
    }

    // Loads live match data off the main thread and hands it to the list fragments
    private fun startPolling(sportId: String?) {
        // Blocks a second subscription. A BACKGROUND event or onDestroyView resets it.
        if (requesting) return
        requesting = true
        // Flowable.interval emits every 5 s, first after 5 s, so live data is loaded on each tick.
        // The interval runs on the io scheduler, so the blocking request in the loader runs there.
        // Results arrive on the main thread.
        disposable = Flowable.interval(5, TimeUnit.SECONDS, Schedulers.io())
            .map(MatchListLoader(sportId))
            .onBackpressureLatest()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { result ->
                val list = result.value
                // Empty or failed results are skipped, so children keep the last list they were
                // shown.
                if (!list.isNullOrEmpty()) {
                    for (fragment in fragments) {
                        if (fragment is MatchListCallback) {
                            fragment.showMatchList(list)
                        }
                    }
                }
            })
    }

    /**
     * Loads the followed matches and applies them by mode: 1 builds the tabs, 2 refreshes every
     * list child and the badge, 3 refreshes only follow children and the badge; other values do
     * nothing.
     */
    fun loadFollowData(mode: Int) {
        // Logged-out users skip the request in mode 1 and get tabs without a follow list, while
        // modes 2 and 3 always send it.
        if (!UserLoginManager.instance.isLoggedIn() && mode == 1) {
            loadTabs(null)
            return
        }
        val request = SoccerMatchListRequest(MatchIssue.FOLLOW, null, sportId)
        HttpClient.getInstance().send(request, object : BusinessCallback<List<MatchModel>?>() {
            override
            fun onError(e: Exception?, be: BusinessRequestException?) {
                // A failed mode 1 load still builds the tabs, so the page works without follow
                // data; a mode 3 failure clears the follow children, and a mode 2 failure changes
                // nothing.
                if (mode == 1) {
                    loadTabs(null)
                }
                if (mode == 3) {
                    for (fragment in fragments) {
                        if (fragment is MatchFollowFragment) {
                            fragment.showFilteredMatchList(null)
                        }
                    }
                }
            }

            override
            fun onSuccess(data: List<MatchModel>?) {
                when (mode) {
                    1 -> loadTabs(data)
                    2 -> {
                        for (fragment in fragments) {
                            if (fragment is MatchListCallback) {
                                fragment.showFilteredMatchList(data)
                                fragment.setRefreshing(true)
                            }
                        }
                        updateBadge(data?.size)
                    }
                    3 -> {
                        for (fragment in fragments) {
                            if (fragment is MatchFollowFragment) {
                                fragment.showFilteredMatchList(data)
                            }
                        }
                        updateBadge(data?.size)
                    }

                    else -> { }
                }
            }
        })
    }

    /**
     * Every listener registered here takes this fragment as owner, and the final mode 1 load
     * builds the tabs.
     */
    override fun initAfterCreate(rootView: View, savedInstanceState: Bundle?) {
        viewPager = rootView.findViewById(R.id.viewPager)
        if (sportId == "1") {
            SoccerLiveManager.getInstance().addListener(this, SoccerGoalPushListener { task: SoccerGoalPushTask ->
                var tabVisible = false
                if (parentTabFragment != null) {
                    tabVisible = parentTabFragment!!.isVisible
                }
                // A goal is dropped when a match setting exists with position 0 and the parent tab
                // is not visible; every other case goes on to the checks below.
                val setting = MatchSettingManager.instance.matchSetting
                if (!((setting == null || setting.position != 0) ||
                        (tabVisible))) {
                    return@SoccerGoalPushListener
                }
                // Pushes are also dropped when the fragment is in an unsafe state or has no
                // context.
                if (isUnSafeState()) {
                    return@SoccerGoalPushListener
                }
                if (context == null) {
                    return@SoccerGoalPushListener
                }
                // The task is queued first, and then the next pending one is shown.
                goalPushQueue.enqueueTask(task)
                if (goalPushQueue.hasPendingTasks()) {
                    goalPushQueue.showNextTask()
                }
            })
            MatchSoccerCollectManager.instance.bindListener(this, object : SoccerCollectListener() {
                override
                fun onCollectChanged(matchId: String, state: Int) {
                    // A change to a followed match reloads only the follow tab and the badge.
                    loadFollowData(3)
                }
            })
        }
        if (sportId == "2") {
            MatchBasketCollectManager.instance.bindObserver(this, object : BasketCollectListener() {
                override
                fun onCollectChanged(matchId: String, state: Int) {
                    loadFollowData(3)
                }
            })
        }
        loadFollowData(1)
        UserLoginManager.instance.bindObserver(this, object : UserLoginListenerAdapter() {
            override
            // Logging out hides the badge and clears each list child's follow data; logging in
            // asks for a mode 2 reload for each list child.
            fun onLoginStateChanged(isLogin: Boolean) {
                for (fragment in fragments) {
                    if (fragment is MatchListCallback) {
                        if (!isLogin) {
                            updateBadge(0)
                            fragment.showFilteredMatchList(null)
                            fragment.setRefreshing(false)
                            continue
                        }
                        loadFollowData(2)
                    }
                }
            }
        })
        // Observed with this fragment as lifecycle owner, so events stop reaching it once that
        // lifecycle ends.
        LiveEventBus
            .get("app_state", GlobalAppState::class.java)
            .observe(this, object : Observer<GlobalAppState> {
                override
                fun onChanged(state: GlobalAppState?) {
                    if (state == null) return
                    when (state) {
                        GlobalAppState.BACKGROUND -> {
                            // Resetting the flag lets the next FOREGROUND event start a new poll.
                            requesting = false
                            DisposableHelper.disposeSafely(disposable)
                            disposable = null
                        }

                        // No children means the tabs were never built, so the full mode 1 load
                        // runs; otherwise only polling resumes.
                        GlobalAppState.FOREGROUND ->
                            if (fragments.isEmpty()) loadFollowData(1) else startPolling(sportId)

                        else -> { }
                    }
                }
            })
    }

    /**
     * Stops the poll along with the view and clears the flag so a recreated view can poll again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        DisposableHelper.disposeSafely(disposable)
        disposable = null
        requesting = false
    }
}
