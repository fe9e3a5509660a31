/*
 * Drives the soccer match detail screen: a collapsible header with teams, score, weather,
 * background and an optional web animation, above a tab strip and a pager of sub-pages. The
 * presenter delivers data through the view callbacks. showLiveInfo binds the header and builds the
 * pages once, showStateAndWeather fills weather and background, and showEventsAndGoal updates the
 * header and the live page. The infoLoaded and bgLoaded flags let the live page get its data
 * whichever of the first two callbacks arrives last. Each AppBarLayout offset change runs
 * updateHeadAnimation, which derives scrollProgress and from it the header's scale, offset, alphas
 * and the auto-hide timer for the collect and share buttons. Loading locks tab clicks, page swipes
 * and pull-to-refresh, and onLoadingChanged releases them.
 */
package com.nortania.modules.match.business.soccer.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.component.activity.GlobalAppState
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.simplecallback.SimpleOnPageChangeListener
import com.nortania.imageloader.WebImageView
import com.nortania.common.time.clampUnit
import com.nortania.common.time.orOne
import com.nortania.modules.businessbase.utils.UrlUtils
import com.nortania.modules.businessbase.component.fragment.NoDestroyFragmentPageAdapter
import com.nortania.modules.businessbase.view.image.loadDefaultImage
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.modules.businessbase.webkit.LoadListenerAdapter
import com.nortania.modules.home.view.BlockableTabLayout
import com.nortania.modules.home.view.BlockableViewPager
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.main.service.notification.NotificationDialogHelper
import com.nortania.modules.match.business.matchcommon.detail.MatchDetailCommonFragment
import com.nortania.modules.match.business.matchcommon.detail.listener.DetailLoadListener
import com.nortania.modules.match.business.matchcommon.detail.listener.RetryListener
import com.nortania.modules.match.business.matchcommon.detail.page.article.MatchPageArticleFragment
import com.nortania.modules.match.business.matchcommon.detail.page.odds.MatchDetailPageOddCommonFragment
import com.nortania.modules.match.business.matchcommon.detail.page.odds.NewMatchDetailPageOddSoccerFragment
import com.nortania.modules.match.business.matchcommon.detail.page.web.PageMatchWebFragment
import com.nortania.modules.match.business.soccer.collect.CollectCallback
import com.nortania.modules.match.business.soccer.collect.MatchSoccerCollectManager
import com.nortania.modules.match.business.soccer.detail.contract.SoccerDetailPresenter as ISoccerDetailPresenter
import com.nortania.modules.match.business.soccer.detail.contract.SoccerDetailView
import com.nortania.modules.match.business.soccer.detail.model.EasyGoalResponse
import com.nortania.modules.match.business.soccer.detail.model.EventSpecialModel
import com.nortania.modules.match.business.soccer.detail.model.MatchBgResponse
import com.nortania.modules.match.business.soccer.detail.model.MatchDetailStateNumResp
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerBaseInfo
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerDetailLiveResp
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerDetailWeatherResp
import com.nortania.modules.match.business.soccer.detail.page.SoccerDetailPageLineUpFragment
import com.nortania.modules.match.business.soccer.detail.page.SoccerDetailPageLiveFragment
import com.nortania.modules.match.business.soccer.detail.page.SoccerNativeDataFragment
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import app.nav.SpecialUrlRouter
import app.rxutil.DisposableHelper
import app.share.FootballFollowTracker
import app.analytics.EventTracker
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

/**
 * 足球详情页 Fragment。
 */
class MatchSoccerDetailFragment : MatchDetailCommonFragment(), SoccerDetailView, DetailLoadListener {
    /**
     * Set only when initPages builds the live tab, so it stays null when the live switch is off.
     * Every use goes through ?., so those calls do nothing then.
     */
    private var liveFragment: SoccerDetailPageLiveFragment? = null
    // 头部折叠进度：0=完全展开 1=完全折叠
    private var scrollProgress = 0f
    // BarLayout 底部位置
    var barBottom = 0

    /**
     * Filled from the launching intent through the binding annotation. A null id is sent as an
     * empty string in event parameters and tracking, but passed as null to the presenter and the
     * pages.
     */
    @BindIntentParam(key = "match_id")
    private var matchId: String? = null

    /**
     * Tab key to open first; when present, it wins over the tab named by the server response in
     * initPages.
     */
    @BindIntentParam(key = "tab_index")
    private var tabIndex: String? = null
    /**
     * Paired with bgLoaded as a two-way handshake. showLiveInfo and showStateAndWeather each set
     * their own flag after running and check the other's, so whichever comes second hands liveResp
     * and specialEvents to the live page.
     */
    private var infoLoaded = false
    private var bgLoaded = false
    private var presenter: ISoccerDetailPresenter? = null
    /**
     * 收藏、分享按钮的自动隐藏计时器，仅在头部完全展开时启动
     */
    private var timerDisposable: Disposable? = null
    /**
     * Destroyed in onDestroyView along with the hidden web view and the header animation view.
     */
    var animWebView: ArenaWebView? = null
    // 隐藏的 WebView，用于读取 X5 Extension 判断是否显示分享按钮
    private var hiddenWebView: ArenaWebView? = null
    // 比赛直播信息缓存
    private var liveResp: MatchSoccerDetailLiveResp? = null
    /**
     * Kept from showStateAndWeather so that showLiveInfo can hand it to the live page if live data
     * arrives later.
     */
    private var specialEvents: List<EventSpecialModel>? = null
    /**
     * 头部动画是否已加载
     */
    private var animReady = false
    // 当前是否显示头部动画
    private var animShowing = false
    // 比赛基础数据模型
    private var baseInfo: MatchSoccerBaseInfo? = null
    // tab 只在首次加载时创建
    private var tabsInitialized = true
    // Tab Item列表
    private var tabItems: ArrayList<TabTouchHandler>? = null
    // 页面列表
    private var pageFragments: ArrayList<Fragment>? = null
    // 是否显示红点
    private var showRedDot = true
    /**
     * Built with the default locale; formats the start time shown in the header subtitle.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    var selectedTab = -1
    /**
     * Stays -1 until selectTab first runs, which tells selectTab there is no previous page to end.
     */
    var currentPage = -1

    /**
     * Each of these getters runs findView on every access, so nothing is cached; they must only be
     * read while the fragment has a view.
     */
    private val matchDetailRefreshLayout: SmartRefreshLayout get() = findView(R.id.matchDetailRefreshLayout)
    private val matchDetailMainTabList: BlockableTabLayout get() = findView(R.id.matchDetailMainTabList)
    private val matchDetailMainPages: BlockableViewPager get() = findView(R.id.matchDetailMainPages)
    private val matchDetailBarLayout: AppBarLayout get() = findView(R.id.matchDetailBarLayout)
    private val matchDetailCollect: ImageView get() = findView(R.id.matchDetailCollect)
    private val matchDetailShare: ImageView get() = findView(R.id.matchDetailShare)
    private val matchDetailBack: ImageView get() = findView(R.id.matchDetailBack)
    private val matchHeadBg: ImageView get() = findView(R.id.matchHeadBg)
    private val headContentFrame: ConstraintLayout get() = findView(R.id.headContentFrame)
    private val headAnimFrame: ConstraintLayout get() = findView(R.id.headAnimFrame)
    private val headInfoFrame: ConstraintLayout get() = findView(R.id.headInfoFrame)
    private val headTitleFrame: ConstraintLayout get() = findView(R.id.headTitleFrame)
    private val matchAnimFrame: ConstraintLayout get() = findView(R.id.matchAnimFrame)
    private val iconSoccerHost: WebImageView get() = findView(R.id.iconSoccerHost)
    private val iconSoccerGuest: WebImageView get() = findView(R.id.iconSoccerGuest)
    private val soccerHeadTitle: TextView get() = findView(R.id.soccerHeadTitle)
    private val soccerHeadSubtitle: TextView get() = findView(R.id.soccerHeadSubtitle)
    private val soccerTournamentLun: TextView get() = findView(R.id.soccerTournamentLun)
    private val soccerWeatherView: TextView get() = findView(R.id.soccerWeatherView)
    private val tvSoccerHostName: TextView get() = findView(R.id.tvSoccerHostName)
    private val tvSoccerGuestName: TextView get() = findView(R.id.tvSoccerGuestName)
    private val tvSoccerInfoView: TextView get() = findView(R.id.tvSoccerInfoView)
    private val tvSoccerHomeRank: TextView get() = findView(R.id.tvSoccerHomeRank)
    private val tvSoccerAwayRank: TextView get() = findView(R.id.tvSoccerAwayRank)
    private val tvShowAnimIcon: ImageView get() = findView(R.id.tvShowAnimIcon)
    private val headTitleVs: TextView get() = findView(R.id.headTitleVs)
    private val headTitleHostName: TextView get() = findView(R.id.headTitleHostName)
    private val headTitleGuestName: TextView get() = findView(R.id.headTitleGuestName)
    private val reversalNoticeRoot: LinearLayout get() = findView(R.id.reversalNoticeRoot)
    private val reversalNoticeView: TextView get() = findView(R.id.reversalNoticeView)
    private val soccerDetailHeadAnim: ArenaWebView get() = findView(R.id.soccerDetailHeadAnim)
    private val soccerDetailHeadAnimCover: View get() = findView(R.id.soccerDetailHeadAnimCover)

    /**
     * requireView throws IllegalStateException when no view exists, and the cast to T is
     * unchecked, so a wrong type fails where the result is used.
     */
    fun <T : View> findView(id: Int): T = requireView().findViewById(id)


    override fun getLayoutId() = R.layout.match_soccer_detail_fragment


    override fun immersionBarEnabled() = true

    /**
     * Order matters here. The presenter exists before showInitialLoading calls refresh, and
     * hiddenWebView is built before the first getShareVisibility, which would otherwise see null
     * and hide share.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initContent(contentView: View, savedInstanceState: Bundle?) {
        initImmersionBar()

        // 显示小菊花
        showLoadingFloatDialog()
        // Sport id "1" is the same value passed to every page and tracking event on this screen.
        putEventParam("sport_id", "1")
        // 设置事件参数:比赛id
        putEventParam("match_id", matchId ?: "")

        // 创建presenter
        if (presenter == null) {
            // Created only when absent. onDestroyView nulls it, so a recreated view gets a fresh
            // presenter bound to this view.
            presenter = SoccerDetailPresenter(matchId)
            presenter?.setView(this)
        }

        // 下拉刷新
        initRefresh(contentView, savedInstanceState)

        // 返回按钮
        matchDetailBack.setIntervalClickListener {
            // Two-step back rule shared with onBackPressed: with the animation frame up, back
            // closes it and restores the info frame; only otherwise does it finish the activity.
            if (matchAnimFrame.visibility == View.VISIBLE) {
                animShowing = false
                matchAnimFrame.visibility = View.INVISIBLE
                headInfoFrame.visibility = View.VISIBLE
            } else {
                activity?.finish()
            }
        }

        // 滑动监听
        matchDetailBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout, offset: Int) {
                // Ignores the arguments: every offset change recomputes the whole header from the
                // bar's current bottom.
                updateHeadAnimation()
            }
        })

        // 分享按钮
        matchDetailShare.setIntervalClickListener(WebSnapshotAction(this))

        // 点击头部重新显示收藏、分享按钮
        headContentFrame.setIntervalClickListener {
            // Acts only after the auto-hide timer has hidden the buttons; share comes back only if
            // the X5 check allows it.
            if (matchDetailCollect.visibility == View.INVISIBLE) {
                matchDetailCollect.visibility = View.VISIBLE
                matchDetailShare.visibility = getShareVisibility()
            }
        }

        // 按下头部动画区域时重新显示收藏、分享按钮
        soccerDetailHeadAnim.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (matchDetailCollect.visibility == View.INVISIBLE) {
                            matchDetailCollect.visibility = View.VISIBLE
                            matchDetailShare.visibility = getShareVisibility()
                        }
                    }
                    else -> {
                    }
                }
                // Returning false leaves the event unconsumed, so the web animation still receives
                // the touch.
                return false
            }
        })

        // Never added to the layout; it exists only so getShareVisibility can read
        // x5WebViewExtension.
        hiddenWebView = ArenaWebView(requireContext())

        // 没有 X5 内核时隐藏分享按钮
        matchDetailShare.visibility = getShareVisibility()

        // 加载数据
        showInitialLoading()

        // 前后台切换
        LiveEventBus.get("app_state", GlobalAppState::class.java).observe(this, object : Observer<GlobalAppState> {
            override fun onChanged(state: GlobalAppState?) {
                when (state) {
                    GlobalAppState.BACKGROUND -> {
                        // Going to background asks for events, and coming to foreground asks for
                        // the full detail; other states are ignored.
                        presenter?.loadEvents()
                    }
                    GlobalAppState.FOREGROUND -> {
                        presenter?.loadDetail()
                    }
                    else -> {
                    }
                }
            }
        })
    }


    /**
     * Treats url as the header animation page. A non-http URL hides the animation toggle icon. A
     * valid one is loaded only while animReady is false, so an animation that has already loaded
     * is not loaded again.
     */
    override fun showErrorMessage(url: String?) {
        if (isViewUncreated()) return
        val invalidUrl = !UrlUtils.isHttpUrl(url)
        if (invalidUrl) {
            tvShowAnimIcon.visibility = View.GONE
            return
        }
        if (!animReady) {
            soccerDetailHeadAnim.run {
                // 固定文字缩放比例
                settings.setTextZoom(100)
                // The listener is set before loadUrl so that the first callbacks reach it. Each
                // callback first returns if isUnSafeState reports true.
                loadListener = object : LoadListenerAdapter() {
                    override fun onLoadFailed() {
                        if (isUnSafeState()) return
                        // Resetting the flag lets a later call to showErrorMessage try the load
                        // again.
                        animReady = false
                        ArenaToast.toast("动画加载异常～")
                    }

                    override fun onPageFinished() {
                        super.onPageFinished()
                        if (isUnSafeState()) return
                        // onPageFinished also marks the animation ready, so a page that finishes
                        // without onLoadSucceeded is not loaded again either.
                        animReady = true
                    }

                    override fun onLoadSucceeded() {
                        if (isUnSafeState()) return
                        animReady = true
                        val info = baseInfo
                        // The animation frame opens on its own only when the match is playing;
                        // otherwise it stays hidden until the user taps tvShowAnimIcon.
                        if (info != null && info.isPlaying()) {
                            animShowing = true
                            matchAnimFrame.visibility = View.VISIBLE
                        } else {
                            matchAnimFrame.visibility = View.INVISIBLE
                        }

                        // The web view is made opaque and the cover above it fades out over 300
                        // ms, revealing the loaded page.
                        soccerDetailHeadAnim.alpha = 1f
                        // 淡出遮罩
                        soccerDetailHeadAnimCover.animate()
                            .alpha(0f)
                            .setDuration(300)
                            .start()
                    }
                }
                if (url != null) {
                    loadUrl(url)
                }
            }
        }
    }


    override fun onBackPressed() {
        if (matchAnimFrame.visibility == View.VISIBLE) {
            animShowing = false
            matchAnimFrame.visibility = View.INVISIBLE
            headInfoFrame.visibility = View.VISIBLE
        } else {
            activity?.finish()
        }
    }


    private fun initRefresh(contentView: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh reloads only the page on screen, not the header. applyContentLock(false)
        // leaves refresh enabled but still blocks tab clicks and page swipes until
        // onLoadingChanged unlocks them.
        matchDetailRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // 锁定内容区域
                applyContentLock(false)
                refreshCurrentPage(true)
            }
        })
    }

    override fun initImmersionBar() {
        // Calls super first, then applies a black status bar with keyboard handling on top of it.
        super.initImmersionBar()
        //重新状态栏初始化
        ImmersionBar.with(this)
            .statusBarColor(com.nortania.core.R.color.c_black)
            .keyboardEnable(true)
            .navigationBarWithKitkatEnable(true)
            .init()
    }


    /**
     * Ends a refresh with the given success flag, lifts every lock set by applyContentLock and
     * closes the loading dialog; it runs the same way for success and failure.
     */
    override fun onLoadingChanged(isSuccess: Boolean) {
        if (isViewUncreated()) return
        matchDetailRefreshLayout.finishRefresh(isSuccess)
        unlockContent()
        // 关闭Loading框
        dismissLoadingFloatDialog()
    }

    override fun showLoading2(isSuccess: Boolean) {
        if (isViewUncreated()) return
        this.onLoadingChanged(isSuccess)
    }

    private fun initPages(moduleModel: CommonTabResponse?) {
        // Runs once: tabsInitialized starts true and is cleared on entry, so later showLiveInfo
        // calls keep the existing pages and adapter.
        if (!tabsInitialized) return
        tabsInitialized = false
        // The intent's tab key wins over the server's; when both are null, the first page opens.
        val targetTab = tabIndex ?: moduleModel?.tab
        val tabs = moduleModel?.list ?: emptyList()
        val fragments = ArrayList<Fragment>()
        val items = ArrayList<TabTouchHandler>()
        var targetIndex: Int? = null

        for ((index, tabModel) in tabs.withIndex()) {
            // targetIndex is taken as fragments.size before the add, so it counts only tabs that
            // are actually built. Example: tabs lineup, live (switch off), article with target
            // article give index 1. A live target with the switch off is ignored, and if several
            // tabs match, the last one wins.
            if (targetTab != null && targetTab == tabModel.tab && (tabModel.tab != "live" || isFeatureSwitchOn())) {
                targetIndex = fragments.size
            }
            // Each known key builds its native page with the match id, sport id "1", this fragment
            // and the current baseInfo; every other key becomes a web page on the tab's jumpUrl.
            when (tabModel.tab) {
                // tab:lineup
                "lineup" -> {
                    val fragment = SoccerDetailPageLineUpFragment()
                    fragment.setup(tabModel, matchId, "1", this@MatchSoccerDetailFragment, baseInfo)
                    fragments.add(fragment)
                    items.add(TabTouchHandler(tabModel))
                }
                // tab:article
                "article" -> {
                    val fragment = MatchPageArticleFragment()
                    fragment.setParams(tabModel, matchId, "1", this@MatchSoccerDetailFragment, baseInfo)
                    fragments.add(fragment)
                    items.add(TabTouchHandler(tabModel))
                }
                // tab:live
                "live" -> {
                    // 开关拦截,是否显示live
                    if (isFeatureSwitchOn()) {
                        val fragment = SoccerDetailPageLiveFragment()
                        fragment.initParams(tabModel, matchId, "1", this@MatchSoccerDetailFragment, baseInfo)
                        fragments.add(fragment)
                        items.add(TabTouchHandler(tabModel))
                        liveFragment = fragment
                    }
                }

                "new_odds" -> {
                    val fragment: MatchDetailPageOddCommonFragment = NewMatchDetailPageOddSoccerFragment()
                    fragment.bindMatchInfo(tabModel, matchId, "1", this@MatchSoccerDetailFragment, baseInfo)
                    fragments.add(fragment)
                    items.add(TabTouchHandler(tabModel))
                }

                // data_v1
                "data_v1" -> {
                    val fragment = SoccerNativeDataFragment()
                    fragment.setup(tabModel, matchId, "1", this@MatchSoccerDetailFragment, baseInfo)
                    fragments.add(fragment)
                    items.add(TabTouchHandler(tabModel))
                }

                else -> {
                    val fragment = PageMatchWebFragment()
                    fragment.setPageParams(tabModel, this@MatchSoccerDetailFragment, tabModel.jumpUrl, matchId, "1")
                    fragments.add(fragment)
                    items.add(TabTouchHandler(tabModel))
                }
            }
        }
        pageFragments = fragments
        tabItems = items
        // Tabs are added blank here and get their custom views later, in selectTab through
        // bindTabView.
        addTabs(matchDetailMainTabList, fragments.size)
        matchDetailMainPages.adapter = NoDestroyFragmentPageAdapter(childFragmentManager, fragments)

        // 区分拖动切换和点击切换，用于打点
        var isDragging = false
        matchDetailMainPages.addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        isDragging = false
                    }

                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        isDragging = true
                    }
                }
            }

            override fun onPageSelected(selectPosition: Int) {
                // 选中带红点的 tab 后不再显示红点
                val redDot = tabItems?.get(selectPosition)?.model?.isRedDot
                // showRedDot is one flag for all tabs, so selecting any tab flagged 1 hides every
                // red dot from the next bindTabView on.
                if (redDot == 1) {
                    showRedDot = false
                }
                // Rebinds all tab views and moves the page start and end reports before the event
                // is tracked.
                selectTab(selectPosition)
                if (isDragging) {
                    // 1.滑动(打点)
                    val tabModel = tabItems?.getOrNull(selectPosition)?.model
                    val params = HashMap<String, String>()
                    params["module_name"] = "sleek_tab"
                    params["sport_id"] = "1"
                    params["match_id"] = matchId ?: ""
                    // When the model is missing, this becomes the string "null", because toString
                    // is called on a null tab.
                    params["item_id"] = tabModel?.tab.toString()
                    EventTracker.instance.trackEvent("click_match_detail", params)
                } else {
                    // 2.点击(打点)
                    val tabModel = tabItems?.getOrNull(selectPosition)?.model
                    val params = HashMap<String, String>()
                    params["module_name"] = "click_tab"
                    params["sport_id"] = "1"
                    params["match_id"] = matchId ?: ""
                    params["item_id"] = tabModel?.tab.toString()
                    EventTracker.instance.trackEvent("click_match_detail", params)
                }
            }
        })

        // Keeps one page on each side of the current one alive.
        matchDetailMainPages.setOffscreenPageLimit(1)
        matchDetailMainTabList.setupWithViewPager(matchDetailMainPages, false)
        // With no pages, nothing is selected and currentPage stays -1. Otherwise the target page,
        // or the first, is selected without animation.
        if (fragments.size > 0) {
            val select = targetIndex ?: 0
            selectTab(select)
            matchDetailMainPages.setCurrentItem(select, false)
        }
    }

    /**
     * Adds size blank tabs; a null layout adds none.
     */
    private fun addTabs(tabLayout: TabLayout?, size: Int) {
        if (tabLayout != null) {
            for (index in 0 until size) {
                tabLayout.addTab(tabLayout.newTab())
            }
        }
    }

    /**
     * Ends the report of the previous page before starting the new one. It then rebinds every tab
     * so that the selected style and red dots match the new position.
     */
    private fun selectTab(position: Int) {
        val lastPage = currentPage
        if (lastPage >= 0) {
            getChildPageAt(lastPage)?.reportPageEnd(true)
        }
        currentPage = position
        getChildPageAt(position)?.markPageStart(true)
        val context = matchDetailMainTabList.context
        val size = tabItems?.size ?: 0
        // With more than 5 tabs, the width is two ninths of the screen, divided before
        // multiplying: a 1080 px screen gives 1080 / 9 * 2 = 240. Five or fewer tabs give null.
        val itemWidth = if (size > 5) ScreenUtils.getScreenWidth() / 9 * 2 else null
        for (index in 0 until size) {
            val item = tabItems?.getOrNull(index)
            val tabLayout = view?.findViewById<TabLayout>(R.id.matchDetailMainTabList)
            // After bindTabView has made sure the custom view exists, the touch listener is set on
            // it again on every call.
            bindTabView(context, item?.model, tabLayout?.getTabAt(index), position == index, itemWidth)
            view?.findViewById<TabLayout>(R.id.matchDetailMainTabList)
                ?.getTabAt(index)
                ?.customView
                ?.setOnTouchListener(item?.touchListener)
        }
    }

    /**
     * Inflates the tab's custom layout only on first bind and reuses it afterwards; a null tab is
     * skipped. Both states use 15 dip text and differ only in bold typeface, theme blue versus
     * grey color, and indicator visibility.
     */
    private fun bindTabView(context: Context, tabModel: CommonTabModel?, tab: TabLayout.Tab?, selected: Boolean, itemWidth: Int?) {
        if (tab == null) return
        if (tab.customView == null) {
            tab.setCustomView(R.layout.match_soccer_detail_tab_item)
        }
        tab.customView?.findViewById<TextView>(R.id.match_tab_title)?.let { title ->
            if (selected) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                title.typeface = Typeface.DEFAULT_BOLD
            } else {
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                title.typeface = Typeface.DEFAULT
            }
            title.setTextColor(
                if (selected) ContextCompat.getColor(context, R.color.c_theme_blue)
                else ContextCompat.getColor(context, com.nortania.core.R.color.c_666666)
            )
            title.text = tabModel?.tabName
        }
        tab.customView?.findViewById<View>(R.id.match_tab_indicator)?.let { indicator ->
            if (selected) {
                indicator.visibility = View.VISIBLE
            } else {
                indicator.visibility = View.GONE
            }
        }
        tab.customView?.findViewById<TextView>(R.id.match_tab_red_dot)?.let { redDotView ->
            val redDot = tabModel?.isRedDot
            // Visible only when the tab has isRedDot 1 and no red-dot tab has been selected yet;
            // INVISIBLE keeps the dot's space in the layout.
            redDotView.visibility = if (redDot == null || redDot != 1 || !showRedDot) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun showEmptyMessage(url: String?) {
        // Only a non-empty url is routed; null or empty does nothing.
        if (!url.isNullOrEmpty()) {
            SpecialUrlRouter.route(requireContext(), url)
        }
    }

    override fun getPageName(): String {
        return "page_match_detail"
    }

    override fun getPageId() = "比赛详情页"

    private fun loadBackground(bgModel: MatchBgResponse?) {
        // The default image is used both while loading and on error, so the header shows an image
        // before and after a failed load.
        Glide.with(this)
            .load(bgModel?.imgUrl?.url)
            .apply(RequestOptions.errorOf(R.mipmap.match_icon_detail_bg_default).placeholder(R.mipmap.match_icon_detail_bg_default))
            .into(matchHeadBg)
    }


    /**
     * Hides the weather line when its text is null or empty. specialEvents is cached first so that
     * showLiveInfo can use it if it arrives later.
     */
    override fun showStateAndWeather(resp: MatchDetailStateNumResp?, eventSpecial: List<EventSpecialModel>?, bgResp: MatchBgResponse?, weatherResp: MatchSoccerDetailWeatherResp?) {
        this.specialEvents = eventSpecial
        // [天气]
        val weatherStr = weatherResp?.weatherText
        if (weatherStr.isNullOrEmpty()) {
            soccerWeatherView.visibility = View.GONE
        } else {
            soccerWeatherView.text = weatherResp?.weatherText
            soccerWeatherView.visibility = View.VISIBLE
        }
        // [背景]
        loadBackground(bgResp)
        // liveFragment holds the page built from live data only after showLiveInfo has run, so the
        // push waits for infoLoaded.
        if (infoLoaded) {
            liveFragment?.setLiveData(liveResp, eventSpecial)
        }
        bgLoaded = true
    }

    override fun showLiveInfo(resp: MatchSoccerDetailLiveResp?, moduleInfoModel: CommonTabResponse?) {
        if (isViewUncreated()) return
        // A null response hands the error to the hosting BaseActivity and leaves cached data and
        // pages untouched. Below, order matters: liveResp is cached before bindMatchInfo wires the
        // collect button that reads it, and bindMatchInfo sets baseInfo before initPages hands it
        // to the pages.
        if (resp == null) {
            val baseAct = activity as? BaseActivity
            baseAct?.showBaseActError()
            return
        }
        // 关闭弹框
        dismissLoadingFloatDialog()
        // 缓存
        this.liveResp = resp
        // 收藏状态
        updateCollectIcon(resp.mMatchSoccerInfo?.isCollected ?: false)
        // 顶部信息展示
        this.bindMatchInfo(resp.mMatchSoccerInfo, resp.jcReverseNotice)
        // 初始化分页
        this.initPages(moduleInfoModel)
        // This is the other half of the handshake in showStateAndWeather. The flag is set only after
        // initPages, so liveFragment is already built if the live tab is enabled.
        if (bgLoaded) {
            liveFragment?.setLiveData(liveResp, specialEvents)
        }
        infoLoaded = true
    }

    /**
     * Refreshes only the page at the pager's current index. The live branch is tested first, so a
     * live page never reaches the generic RetryListener branch. It stops presenter polling before
     * retrying, and does nothing when isTabRefresh is false. Pages of any other type are left as
     * they are.
     */
    private fun refreshCurrentPage(isTabRefresh: Boolean) {
        val pageAdapter = matchDetailMainPages.adapter as? NoDestroyFragmentPageAdapter
        if (pageAdapter != null && pageAdapter.count > 0) {
            val fragment = pageAdapter.getItem(matchDetailMainPages.currentItem)
            when (fragment) {
                is SoccerDetailPageLiveFragment -> {
                    if (isTabRefresh) {
                        presenter?.stopPolling()
                        fragment.onRetry()
                    }
                }
                is RetryListener -> {
                    (fragment as RetryListener).onRetry()
                }
                else -> {
                }
            }
        }
    }

    override fun showEventsAndGoal(resp: MatchSoccerDetailLiveResp?, eventSpecial: List<EventSpecialModel>?, goal: EasyGoalResponse?) {
        if (isViewUncreated()) return
        // The header is rebound only when the response carries match info, but the live page is
        // updated even when the response is null.
        if (resp != null && resp.mMatchSoccerInfo != null) {
            this.bindMatchInfo(resp.mMatchSoccerInfo, resp.jcReverseNotice)
        }
        liveFragment?.updateData(resp, eventSpecial, goal)
    }

    override fun onDataLoaded() {
        // Locks refresh, tab clicks and page swipes; onLoadingChanged lifts these locks.
        applyContentLock(true)
    }

    override fun onDestroyView() {
        // Web views are destroyed before super. The header animation view is found by id directly,
        // since the getters need a live view. The presenter is nulled so that initContent builds a
        // new one.
        animWebView?.destroy()
        this.hiddenWebView?.destroy()
        view?.findViewById<ArenaWebView>(R.id.soccerDetailHeadAnim)?.destroy()

        super.onDestroyView()
        presenter?.onDestroy()
        presenter = null
    }

    override fun onDestroy() {
        // 销毁分页
        pageFragments?.clear()
        tabItems?.clear()
        pageFragments = null
        tabItems = null
        presenter?.onDestroy()
        // 销毁计时器
        DisposableHelper.disposeSafely(timerDisposable)
        super.onDestroy()
    }

    // The web tab page on screen, if the current page is one.
    fun getWebFragment(): PageMatchWebFragment? = pageFragments?.getOrNull(currentPage) as? PageMatchWebFragment

    override fun getViewPager(): BlockableViewPager {
        return matchDetailMainPages
    }

    private fun showInitialLoading() {
        // Polling is stopped before a fresh refresh starts, and the content stays locked until
        // onLoadingChanged.
        showLoadingFloatDialog()
        presenter?.stopPolling()
        presenter?.refresh()
        applyContentLock(true)
    }

    private fun applyContentLock(isLocked: Boolean) {
        // isLocked only decides whether pull-to-refresh is disabled; tab clicks and page swipes
        // are blocked for both values.
        if (isLocked) matchDetailRefreshLayout.setEnableRefresh(false)
        matchDetailMainTabList.canClick = false
        matchDetailMainPages.canScroll = false
    }

    private fun unlockContent() {
        matchDetailRefreshLayout.setEnableRefresh(true)
        matchDetailMainTabList.canClick = true
        matchDetailMainPages.canScroll = true
    }

    private fun updateCollectIcon(isCollect: Boolean) {
        if (isUnSafeState()) return
        // Looks the button up by id instead of through the getter, so a missing view makes this a
        // no-op instead of a throw.
        view?.findViewById<ImageView>(R.id.matchDetailCollect)
            ?.setImageResource(if (isCollect) R.mipmap.match_icon_detail_collected else R.mipmap.match_icon_detail_collect)
    }

    private fun getShareVisibility(): Int {
        // GONE when the hidden web view is null or reports no X5 extension.
        return if (hiddenWebView?.x5WebViewExtension == null) View.GONE else View.VISIBLE
    }

    private fun updateActionButtons(progress: Float) {
        // Only an exact 0, meaning fully expanded, starts the hide countdown; any collapse cancels
        // it and shows both buttons again. Since every offset event lands here, the countdown
        // restarts at each event with progress 0.
        if (progress == 0f) {
            startHideTimer()
        } else {
            DisposableHelper.disposeSafely(timerDisposable)
            matchDetailCollect.visibility = View.VISIBLE
            matchDetailShare.visibility = getShareVisibility()
        }
    }

    // 3 秒后仍完全展开则隐藏收藏、分享按钮
    private fun startHideTimer() {
        // Disposing first leaves only the latest timer alive.
        DisposableHelper.disposeSafely(timerDisposable)
        timerDisposable = Observable.timer(3L, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                if (isUnSafeState()) return@subscribe
                // Rechecks when the timer fires: if the header moved off full expansion during the
                // 3 seconds, the buttons stay visible.
                if (scrollProgress != 0f) return@subscribe
                matchDetailCollect.visibility = View.INVISIBLE
                matchDetailShare.visibility = View.INVISIBLE
            }
    }

    // 根据头部折叠进度缩放、平移队徽区域并调整各部分透明度
    private fun updateHeadAnimation() {
        // Returns early when there is no view or bar layout, since the getters below would throw.
        if (view?.findViewById<AppBarLayout>(R.id.matchDetailBarLayout) == null) return
        val margin = DpiUtil.dp2px(12f).toFloat()
        val barHeight = matchDetailBarLayout.measuredHeight.toFloat()
        val minHeight = headContentFrame.minHeight.toFloat()
        val collapsedHeight = minHeight - margin
        // Distance the bar can travel before the header is collapsed. Example: bar height 600, tab
        // list 100, minHeight 200 and margin 36 give 600 - 100 - 200 + 36 = 336.
        val scrollRange = barHeight - matchDetailMainTabList.measuredHeight - minHeight + margin
        // How far the bar's bottom has moved up, as a share of that range, passed through
        // clampUnit. With the numbers above and bottom 432: (600 - 432) / 336 = 0.5.
        scrollProgress = clampUnit((barHeight - matchDetailBarLayout.bottom) / scrollRange)
        barBottom = matchDetailBarLayout.bottom
        val frameWidth = headAnimFrame.measuredWidth.toFloat()
        val iconBottom = iconSoccerGuest.bottom.toFloat()
        val half = 2f
        headAnimFrame.pivotX = frameWidth / half
        val pivotY = iconBottom / half
        headAnimFrame.pivotY = pivotY
        // Scale the icons shrink to at full collapse: the 24 dp size over the guest icon's bottom.
        // Example: 72 px over 144 gives 0.5, so at progress 0.5 the scale is 0.5 × (0.5 - 1) + 1 =
        // 0.75.
        val minScale = DpiUtil.dp2px(24f).toFloat() / iconBottom
        val scale = scrollProgress * (minScale - 1f) + 1f
        headAnimFrame.scaleY = scale.orOne()
        headAnimFrame.scaleX = scale.orOne()
        val top = headAnimFrame.top
        // Shifts the icon area as the bar collapses. At progress 1 the shift is the scroll range
        // plus half the collapsed height, minus the pivot and the frame's top.
        headAnimFrame.translationY = scrollProgress * (scrollRange + collapsedHeight / half - pivotY - top)
        val textAlpha = 1 - scrollProgress
        soccerHeadTitle.alpha = textAlpha
        soccerHeadSubtitle.alpha = textAlpha
        tvSoccerHostName.alpha = textAlpha
        tvSoccerGuestName.alpha = textAlpha
        updateActionButtons(scrollProgress)
        // While isRetryable holds and the user has opened the animation, it fades over the first
        // 30% of collapse: progress 0.15 gives alpha 0.5. Past 0.3 the frame hides and alpha
        // resets to 1 for the next expand. When isRetryable does not hold, the frame is always
        // hidden.
        if (soccerDetailHeadAnim.isRetryable()) {
            if (scrollProgress <= 0.3f) {
                if (animShowing) {
                    matchAnimFrame.visibility = View.VISIBLE
                    val fade = scrollProgress / 0.3f
                    soccerDetailHeadAnim.alpha = 1f - fade
                }
            } else if (animShowing) {
                matchAnimFrame.visibility = View.INVISIBLE
                soccerDetailHeadAnim.alpha = 1f
            }
        } else {
            matchAnimFrame.visibility = View.INVISIBLE
        }
        // Info fades with progress and is fully clear from 0.8 on: 0.5 gives 0.5, and 0.8 gives 0.
        val infoAlpha = 1f - (if (scrollProgress >= 0.8f) 1f else scrollProgress)
        headInfoFrame.alpha = infoAlpha
        // The title bar stays clear below half collapse, then jumps to 0.5 and follows progress up
        // to 1.
        val titleAlpha = if (scrollProgress >= 0.5f) scrollProgress else 0f
        headTitleFrame.alpha = titleAlpha
    }

    private fun bindMatchInfo(info: MatchSoccerBaseInfo?, jcReverseNotice: String?) {
        // Rebinds the whole header from info; a null info leaves texts empty and rows hidden.
        // Click listeners are set again on each call and capture the team models from that call.
        this.baseInfo = info
        val showState = info?.checkState()
        val competitionId = info?.tournament?.tournamentId
        val competitionName = info?.tournament?.cnAlias
        val hostTeamId = info?.homeInfo?.teamId
        val guestTeamId = info?.awayInfo?.teamId
        val hostTeamName = info?.homeInfo?.cnAlias
        val guestTeamName = info?.awayInfo?.cnAlias
        soccerHeadTitle.text = competitionName
        // [联赛轮次]
        if (info?.roundInfo.isNullOrEmpty()) {
            soccerTournamentLun.visibility = View.GONE
        } else {
            soccerTournamentLun.visibility = View.VISIBLE
            soccerTournamentLun.text = info?.roundInfo
        }
        // 时间和比赛状态描述
        val startTime = info?.genStartTime()
        val timeStr = if (startTime != null) dateFormat.format(startTime) else ""
        // Prefers genSubstateStr, then the checkState text, then empty. Time and state are joined
        // with two spaces, so a missing time leaves leading spaces.
        val subStateStr = info?.genSubstateStr() ?: showState?.showStr ?: ""
        val matchTimeStr = "$timeStr  $subStateStr"
        soccerHeadSubtitle.text = matchTimeStr
        tvShowAnimIcon.setIntervalClickListener {
            animShowing = true
            headInfoFrame.visibility = View.INVISIBLE
            matchAnimFrame.visibility = View.VISIBLE
        }

        // [Host]
        val hostTeamModel = info?.homeInfo
        tvSoccerHostName.text = hostTeamModel?.cnAlias
        tvSoccerHostName.setIntervalClickListener {
            // Team name and logo both call loadMatch with that team's id, which may be null.
            presenter?.loadMatch(hostTeamModel?.teamId)
        }
        iconSoccerHost.loadDefaultImage(hostTeamModel?.logo?.url)
        iconSoccerHost.setIntervalClickListener {
            presenter?.loadMatch(hostTeamModel?.teamId)
        }
        // [Guest]
        val guestTeamModel = info?.awayInfo
        tvSoccerGuestName.text = guestTeamModel?.cnAlias
        tvSoccerGuestName.setIntervalClickListener {
            presenter?.loadMatch(guestTeamModel?.teamId)
        }
        iconSoccerGuest.loadDefaultImage(guestTeamModel?.logo?.url)
        iconSoccerGuest.setIntervalClickListener {
            presenter?.loadMatch(guestTeamModel?.teamId)
        }
        val homeScore = info?.normalScore?.team1
        val guestScore = info?.normalScore?.team2
        // Both scores must be non-empty to be shown: 2 and 1 give "2  :  1" in the body and "2:1"
        // in the title bar. Otherwise both show VS.
        if (!TextUtils.isEmpty(homeScore) && !TextUtils.isEmpty(guestScore)) {
            tvSoccerInfoView.text = "$homeScore  :  $guestScore"
            headTitleVs.text = "$homeScore:$guestScore"
        } else {
            tvSoccerInfoView.text = "VS"
            headTitleVs.text = "VS"
        }
        // [头部标题栏的内容]
        headTitleHostName.text = hostTeamModel?.cnAlias
        headTitleGuestName.text = guestTeamModel?.cnAlias

        // 主队，客队排名隐藏控制
        if (info?.homeRank.isNullOrEmpty()) {
            tvSoccerHomeRank.visibility = View.GONE
        } else {
            tvSoccerHomeRank.visibility = View.VISIBLE
            tvSoccerHomeRank.text = info?.homeRank
        }
        if (info?.awayRank.isNullOrEmpty()) {
            tvSoccerAwayRank.visibility = View.GONE
        } else {
            tvSoccerAwayRank.visibility = View.VISIBLE
            tvSoccerAwayRank.text = info?.awayRank
        }
        // 竞彩反转通知，审核版本不展示
        val config = AppBaseInfoManager.instance.getConfig()
        val isReview = config?.is_review_version
        // Shown only when is_review_version is exactly 0 and a notice exists; a null config counts
        // as not allowed. Nothing here hides the notice again once shown.
        if (isReview != null && isReview == 0 && !jcReverseNotice.isNullOrEmpty()) {
            reversalNoticeRoot.visibility = View.VISIBLE
            reversalNoticeView.isSelected = true
            reversalNoticeView.text = jcReverseNotice
        }

        matchDetailCollect.setIntervalClickListener {
            // 收藏/取消收藏
            liveResp?.let {
                // Does nothing until liveResp is cached. isCollect 1 requests 0, and any other
                // value requests 1.
                val id = matchId
                val isCollected = it.mMatchSoccerInfo?.isCollect == 1
                val collectResult = if (isCollected) 0 else 1
                MatchSoccerCollectManager.instance.toggleCollect(id, collectResult, object : CollectCallback {
                    override fun onCollectResult(isSuccess: Boolean, stateResult: Int) {
                        if (isSuccess) {
                            val match = liveResp?.mMatchSoccerInfo
                            // The returned state is written into the cached model, so the next
                            // click toggles from the new value; the icon then reads isCollected
                            // from that same model.
                            match?.isCollect = stateResult
                            // 收藏icon
                            updateCollectIcon(match?.isCollected ?: false)
                            // 收藏---追踪
                            if (stateResult == 1) {
                                FootballFollowTracker.trackFootballFollow(id)
                                // 收藏成功后尝试弹出通知弹窗
                                val safeAct = activity as? BaseActivity
                                // The notification dialog is tried only after a successful follow
                                // with state 1, and only while the host is a BaseActivity in a
                                // safe state.
                                if (safeAct != null && safeAct.isSafeState()) {
                                    NotificationDialogHelper.showNotificationDialog(activity as BaseActivity)?.show()
                                }
                            }
                        }
                    }
                })
            }
        }
    }
}
