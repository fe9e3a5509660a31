/*
 * Builds a basketball match detail screen: a collapsible header with team names, logos, score,
 * start time and an optional web animation, above a tab bar and pager whose pages come from a tab
 * list. initContent creates the presenter with this fragment bound as its view, then loadData
 * shows a loading dialog and locks tabs, paging and refresh. The presenter answers through the
 * BasketDetailView overrides: showLiveWithTabs binds the header, builds the pages once and seeds
 * the live page, and later showLiveDetail results update both. AppBar offset changes drive
 * updateHeadAnimation, which scales and fades the header and schedules the collect button's
 * auto-hide on the shared disposables. The basketInfo, liveResp, isAnimPlaying and currentPosition
 * fields are shared across these callbacks.
 */
package com.nortania.modules.match.business.basket.detail

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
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
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.simplecallback.SimpleOnPageChangeListener
import com.nortania.modules.businessbase.utils.UrlUtils
import com.nortania.common.time.clampUnit
import com.nortania.common.time.orOne
import com.nortania.imageloader.WebImageView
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
import com.nortania.modules.match.business.basket.collect.BasketCollectCallback
import com.nortania.modules.match.business.basket.collect.MatchBasketCollectManager
import com.nortania.modules.match.business.basket.detail.contract.BasketDetailView
import com.nortania.modules.match.business.basket.detail.contract.BasketNativeDataPresenterContract
import com.nortania.modules.match.business.basket.detail.model.MatchBasketBaseInfo
import com.nortania.modules.match.business.basket.detail.model.MatchBasketDetailLiveResp
import com.nortania.modules.match.business.basket.detail.model.MatchDetailStateNumResp
import com.nortania.modules.match.business.basket.detail.page.BasketDetailPageLiveFragment
import com.nortania.modules.match.business.basket.detail.page.BasketNativeDataFragment
import com.nortania.modules.match.business.basket.model.BasketShowState
import com.nortania.modules.match.business.matchcommon.detail.MatchDetailCommonFragment
import com.nortania.modules.match.business.matchcommon.detail.listener.DetailLoadListener
import com.nortania.modules.match.business.matchcommon.detail.listener.RetryListener
import com.nortania.modules.match.business.matchcommon.detail.page.article.MatchPageArticleFragment
import com.nortania.modules.match.business.matchcommon.detail.page.odds.NewMatchDetailPageOddSoccerFragment
import com.nortania.modules.match.business.matchcommon.detail.page.web.PageMatchWebFragment
import com.nortania.modules.match.business.soccer.detail.TabTouchHandler
import com.nortania.modules.match.business.soccer.detail.model.MatchBgResponse
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.nav.SpecialUrlRouter
import app.rxutil.DisposableHelper
import app.analytics.EventTracker
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

/**
 * Every tab page built in setupTabs receives this fragment as an argument, and the presenter is
 * bound to it as its view, so both report back through the overrides below.
 */
class MatchBasketDetailFragment : MatchDetailCommonFragment(), BasketDetailView, DetailLoadListener {

    /**
     * Injected from the "match_id" intent extra and passed to the presenter, every page, tracking
     * and the collect toggle. When it is null, event parameters and tracking use an empty string
     * instead.
     */
    @BindIntentParam(key = "match_id")
    private var matchId: String? = null
    /**
     * Injected from "tab_index" and compared against CommonTabModel.tab in setupTabs, not used as
     * a position; when it is non-null it takes priority over the response's default tab.
     */
    @BindIntentParam(key = "tab_index")
    private var tabIndex: String? = null
    /**
     * Set on every bindHead call and handed to pages at build time; onLoadSucceeded reads
     * isPlaying() from it to decide whether the animation frame shows.
     */
    private var basketInfo: MatchBasketBaseInfo? = null
    /**
     * Assigned only in showLiveWithTabs, not in showLiveDetail, so the collect button toggles
     * against the first full response; until it is set, collect clicks do nothing.
     */
    private var liveResp: MatchBasketDetailLiveResp? = null
    /**
     * Created once in initContent if absent and cleared in onDestroyView, so a recreated view gets
     * a fresh presenter.
     */
    private var presenter: BasketNativeDataPresenterContract? = null
    /**
     * Holds the live page only when a "live" tab was built with the feature switch on; otherwise
     * live data calls on it are skipped by the safe call.
     */
    private var livePage: BasketDetailPageLiveFragment? = null
    /**
     * Cleared once any tab flagged isRedDot == 1 is selected and never set back, so from the next
     * restyle on, no tab shows its red dot.
     */
    private var showRedDot = true

    /**
     * Minute-precision pattern in the default locale, used for the start time in the header
     * subtitle.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    /**
     * A fraction of 0 means the header is fully expanded, so the collect button is scheduled to
     * hide; any collapse cancels every pending hide timer (the set holds nothing else) and shows
     * the button again. Repeated calls at 0 each add another timer, and each one rechecks the
     * state when it fires.
     */
    private fun updateCollectVisibility(fraction: Float) {
        if (fraction == 0f) {
            scheduleCollectHide()
        } else {
            disposables.clear()
            requireView().findViewById<FrameLayout>(R.id.articleBasketCollectFrame).visibility = View.VISIBLE
        }
    }

    // Hides the collect button three seconds after the header is fully expanded.
    private fun scheduleCollectHide() {
        // Emits once after three seconds; observing on the main thread is needed because the
        // subscriber touches views.
        val timer = Observable.timer(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Skips the hide if the fragment has become unsafe or headOffset is no longer 0
                // when the timer fires.
                if (isUnSafeState()) return@subscribe
                if (headOffset != 0f) return@subscribe
                requireView().findViewById<FrameLayout>(R.id.articleBasketCollectFrame).visibility = View.INVISIBLE
            }
        disposables.add(timer)
    }

    /**
     * A pull-to-refresh locks tabs and paging but leaves refresh enabled (withRefresh is false),
     * then reloads only the visible page. The view and savedInstanceState arguments are not read.
     */
    private fun setupRefresh(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.matchDetailRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                lockTabsAndPages(false)
                refreshCurrentPage(true)
            }
        })
    }

    /**
     * Compared with 0 when the hide timer fires; the collect button is hidden only while it is 0.
     */
    private var headOffset = 0f

    /**
     * Maps how far the AppBar has collapsed into a progress value and animates the header from it.
     * Example with headRange 600, tab height 100, min content 200 and minusHeight 36: the right
     * part is 600-100-200+36 = 336, so a bottom of 432 gives (600-432)/336 = 0.5. Progress is 0
     * when bottom equals the measured height and reaches 1 after collapsing by the right-part
     * distance.
     */
    private fun updateHeadAnimation() {
        val minusHeight = DpiUtil.dp2px(12f)
        val headLayout = requireView().findViewById<AppBarLayout>(R.id.matchDetailBarLayout)
        val headRange = headLayout.measuredHeight.toFloat()
        val headContentMinRange = requireView().findViewById<ConstraintLayout>(R.id.headContentFrame).minHeight.toFloat()

        val offset2RangeScale = headContentMinRange - minusHeight
        val visibleTabLayoutHeight = requireView().findViewById<BlockableTabLayout>(R.id.matchDetailMainTabList).measuredHeight
        val offset2RangeRightPart = headRange - visibleTabLayoutHeight - headContentMinRange + minusHeight

        // The raw ratio can fall outside the 0..1 range when the bar collapses further than the
        // right part, so it goes through clampUnit before use.
        var percent = (headRange - headLayout.bottom) / offset2RangeRightPart
        percent = clampUnit(percent)

        val parent = requireView().findViewById<ConstraintLayout>(R.id.headAnimFrame)
        val basketHeaderBasketballWidth = parent.measuredWidth.toFloat()
        val basketHeaderBasketballHeight = requireView().findViewById<WebImageView>(R.id.iconBasketRight).bottom.toFloat()

        // Pivots at the horizontal centre and halfway down to the right logo's bottom, so scaling
        // shrinks the team block around the logos.
        parent.pivotX = basketHeaderBasketballWidth / 2
        parent.pivotY = basketHeaderBasketballHeight / 2

        // At full collapse the scale maps the logo's bottom height onto 24dp. With a bottom of
        // 144px and 24dp = 72px, scale is 0.5, and at progress 0.5 scaleValue is (0.5-1)*0.5+1 =
        // 0.75.
        val scale = DpiUtil.dp2px(24f) / basketHeaderBasketballHeight
        val scaleValue = (scale - 1) * percent + 1
        parent.scaleY = scaleValue.orOne()
        parent.scaleX = scaleValue.orOne()

        // Moves the scaled block down toward the vertical middle of the collapsed area, relative
        // to its own top; it is applied in proportion to progress.
        val distance2Top = offset2RangeRightPart + offset2RangeScale / 2 - basketHeaderBasketballHeight / 2 - parent.top
        parent.translationY = distance2Top * percent

        requireView().findViewById<TextView>(R.id.basketHeadTitle).alpha = 1 - percent
        requireView().findViewById<TextView>(R.id.basketHeadSubtitle).alpha = 1 - percent

        requireView().findViewById<TextView>(R.id.tvBasketLeftName).alpha = 1 - percent
        requireView().findViewById<TextView>(R.id.tvBasketRightName).alpha = 1 - percent

        updateCollectVisibility(percent)

        // The animation frame is only faded while the web view reports isRetryable() and the
        // animation is playing. Up to 0.3 progress its alpha falls linearly (0.15 gives 1 -
        // 0.15/0.3 = 0.5). Above that it is hidden, and alpha is reset to 1 so it reappears fully
        // opaque.
        val webviewCanRetry = requireView().findViewById<ArenaWebView>(R.id.basketDetailHeadAnim).isRetryable()

        if (webviewCanRetry) {
            val minCalcPercent = 0.3f
            if (percent <= minCalcPercent) {
                if (isAnimPlaying) {
                    requireView().findViewById<ConstraintLayout>(R.id.matchAnimFrame).visibility = View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.matchAnimFrame).alpha = 1 - percent / minCalcPercent
                }
            } else {
                if (isAnimPlaying) {
                    requireView().findViewById<ConstraintLayout>(R.id.matchAnimFrame).visibility = View.INVISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.matchAnimFrame).alpha = 1f
                }
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.matchAnimFrame).visibility = View.INVISIBLE
        }

        // The info block fades with progress and snaps to 0 at 0.8 or more; the compact title
        // stays invisible below 0.5 and from there takes the progress itself as its alpha.
        requireView().findViewById<ConstraintLayout>(R.id.headInfoFrame).alpha = 1 - (if (percent >= 0.8f) 1f else percent)
        requireView().findViewById<ConstraintLayout>(R.id.headTitleFrame).alpha = if (percent >= 0.5f) percent else 0f
    }

    /**
     * Builds the pager only on the first call: the flag is cleared at once, so later
     * showLiveWithTabs results never rebuild pages. The target tab key is tabIndex if set, else
     * the response's default tab. A null response yields no pages.
     */
    private fun setupTabs(data: CommonTabResponse?) {
        if (!tabsInitialized) return
        tabsInitialized = false

        val targetTab = tabIndex ?: data?.tab
        val models = data?.list ?: emptyList()

        var targetTabIndex: Int? = null
        val pages = mutableListOf<Fragment>()
        val tabTouchHandlers = mutableListOf<TabTouchHandler>()
        // Every page gets the sport id "2". Unknown tab keys become web pages loading
        // item.jumpUrl, and "live" is dropped entirely when the feature switch is off.
        for ((index, item: CommonTabModel) in models.withIndex()) {
            val fragment = when (item.tab) {
                "data_v1" -> {
                    BasketNativeDataFragment().apply {
                        setMatchParams(item, matchId, "2", this@MatchBasketDetailFragment, basketInfo)
                    }
                }
                "live" -> {
                    if (isFeatureSwitchOn())
                        (BasketDetailPageLiveFragment().apply {
                            setParams(item, matchId, "2", this@MatchBasketDetailFragment, basketInfo)
                            livePage = this
                        })
                    else null
                }
                "new_odds" -> {
                    NewMatchDetailPageOddSoccerFragment().apply {
                        bindMatchInfo(item, matchId, "2", this@MatchBasketDetailFragment, basketInfo)
                    }
                }
                "article" -> {
                    MatchPageArticleFragment().apply {
                        setParams(item, matchId, "2", this@MatchBasketDetailFragment, basketInfo)
                    }
                }
                else -> {
                    PageMatchWebFragment().apply {
                        setPageParams(item, this@MatchBasketDetailFragment, item.jumpUrl, matchId, "2")
                    }
                }
            }

            // The target index is taken from pages.size before the page is added, so it matches
            // the pager position even when tabs were skipped. With models [data_v1, live,
            // article], the switch off and target "article", the pages are [data, article] and the
            // index is 1.
            fragment?.let {
                if (targetTab != null && targetTab == item.tab) {
                    targetTabIndex = pages.size
                }
                pages.add(it)
                tabTouchHandlers.add(TabTouchHandler(item))
            }
        }

        // Parallel to pages, in the same order; selectTab and the page listener look up a tab's
        // model by pager position.
        this.tabItems = tabTouchHandlers
        addTabs(requireView().findViewById<BlockableTabLayout>(R.id.matchDetailMainTabList), pages.size)

        requireView().findViewById<BlockableViewPager>(R.id.matchDetailMainPages).adapter = NoDestroyFragmentPageAdapter(childFragmentManager, pages)

        // Local flag set between a drag start and idle, so a selection reached by swiping is
        // tracked as "sleek_tab"; taps and programmatic selections are tracked as "click_tab".
        var dragging = false
        requireView().findViewById<BlockableViewPager>(R.id.matchDetailMainPages).addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onDataReady()
                if (tabItems?.get(position)?.model?.isRedDot == 1) {
                    showRedDot = false
                }
                selectTab(position)
                if (dragging) {
                    val tabModel = tabItems?.getOrNull(position)?.model
                    EventTracker.instance.trackEventByName("click_match_detail", hashMapOf("module_name" to "sleek_tab", "sport_id" to "2", "match_id" to "${matchId ?: ""}", "item_id" to "${tabModel?.tab}"))
                } else {
                    val tabModel = tabItems?.getOrNull(position)?.model
                    EventTracker.instance.trackEventByName("click_match_detail", hashMapOf("module_name" to "click_tab", "sport_id" to "2", "match_id" to "${matchId ?: ""}", "item_id" to "${tabModel?.tab}"))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        dragging = true
                    }

                    ViewPager.SCROLL_STATE_IDLE -> {
                        dragging = false
                    }
                }
            }
        })

        // Keeps up to ten pages on each side attached, so switching tabs does not recreate them.
        requireView().findViewById<BlockableViewPager>(R.id.matchDetailMainPages).offscreenPageLimit = 10

        requireView().findViewById<BlockableTabLayout>(R.id.matchDetailMainTabList)
            .setupWithViewPager(requireView().findViewById<BlockableViewPager>(R.id.matchDetailMainPages), false)

        // selectTab runs explicitly because the pager fires no selection when it stays on position
        // 0; this records currentPosition and styles the tab views. With no pages, nothing is
        // selected and currentPosition stays at -1.
        if (pages.size > 0) {
            val selectTabIndex = targetTabIndex ?: 0
            selectTab(selectTabIndex)
            requireView().findViewById<BlockableViewPager>(R.id.matchDetailMainPages).setCurrentItem(selectTabIndex, false)
        }
    }

    /**
     * Empty hook, called on every page selection and at the end of each load.
     */
    private fun onDataReady() {}

    /**
     * Closes the page-view report of the previous page (skipped while currentPosition is -1) and
     * starts one on the new page, then restyles every tab and reattaches its TabTouchHandler
     * listener to the tab's custom view.
     */
    private fun selectTab(selected: Int) {
        if (currentPosition >= 0) getChildPageAt(currentPosition)?.reportPageEnd(true)
        currentPosition = selected
        getChildPageAt(currentPosition)?.markPageStart(true)

        val tabLayout = requireView().findViewById<BlockableTabLayout>(R.id.matchDetailMainTabList)
        val context = tabLayout.context
        val size = tabItems?.size ?: 0
        for (i in 0 until size) {
            val tabModel: CommonTabModel? = tabItems?.getOrNull(i)?.model
            updateTabView(context, tabModel, requireView().findViewById<BlockableTabLayout>(R.id.matchDetailMainTabList)?.getTabAt(i), selected == i)
            requireView().findViewById<BlockableTabLayout>(R.id.matchDetailMainTabList)?.getTabAt(i)?.customView?.setOnTouchListener(tabItems?.getOrNull(i)?.touchListener)
        }
    }

    /**
     * Order matters: event parameters and the presenter must exist before loadData starts the
     * presenter, and the offset listener is attached before loading so header updates are not
     * missed.
     */
    override fun initContent(contentView: View, savedInstanceState: Bundle?) {
        initImmersionBar()
        putEventParam("sport_id", "2")
        putEventParam("match_id", matchId ?: "")

        if (presenter == null) {
            presenter = BasketNativeDataPresenter(matchId).also { it.bindView(this) }
        }

        setupRefresh(contentView, savedInstanceState)
        // Back first closes a visible animation frame and restores the info block; only when no
        // animation is shown does it finish the activity. onBackPressed uses the same rule.
        requireView().findViewById<ImageView>(R.id.matchDetailBack).setIntervalClickListener {
            if (requireView().findViewById<ConstraintLayout>(R.id.matchAnimFrame).visibility == View.VISIBLE) {
                isAnimPlaying = false
                requireView().findViewById<ConstraintLayout>(R.id.matchAnimFrame).visibility = View.INVISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.headInfoFrame).visibility = View.VISIBLE
            } else {
                activity?.finish()
            }
        }

        // The offset arguments are ignored; updateHeadAnimation recomputes progress from the bar's
        // bottom position.
        requireView().findViewById<AppBarLayout>(R.id.matchDetailBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, _ -> updateHeadAnimation() })

        loadData()

        // Tapping the info block or pressing on the web animation brings back a collect button the
        // timer hid. The touch listener returns false, so the web view still receives the event.
        requireView().findViewById<ConstraintLayout>(R.id.headInfoFrame).setIntervalClickListener {
            if (requireView().findViewById<FrameLayout>(R.id.articleBasketCollectFrame).visibility == View.INVISIBLE) {
                requireView().findViewById<FrameLayout>(R.id.articleBasketCollectFrame).visibility = View.VISIBLE
            }
        }
        requireView().findViewById<ArenaWebView>(R.id.basketDetailHeadAnim).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (requireView().findViewById<FrameLayout>(R.id.articleBasketCollectFrame).visibility == View.INVISIBLE) {
                    requireView().findViewById<FrameLayout>(R.id.articleBasketCollectFrame).visibility = View.VISIBLE
                }
            }
            false
        }

        // Observed with the view lifecycle, so it stops when the view is destroyed. BACKGROUND
        // calls presenter.onResume(), FOREGROUND calls presenter.refresh(), and a null state is
        // ignored.
        LiveEventBus.get("app_state", GlobalAppState::class.java).observe(viewLifecycleOwner, Observer { state ->
            state ?: return@Observer
            when (state) {
                GlobalAppState.BACKGROUND -> presenter?.onResume()
                GlobalAppState.FOREGROUND -> presenter?.refresh()
            }
        })
    }

    private fun refreshCurrentPage(isPullRefresh: Boolean) {
        // Does nothing before setupTabs has set an adapter or when it has no pages.
        val pagerAdapter = requireView().findViewById<BlockableViewPager>(R.id.matchDetailMainPages).adapter as? NoDestroyFragmentPageAdapter
        if (pagerAdapter != null && pagerAdapter.count > 0) {
            val pageFragment = pagerAdapter.getItem(requireView().findViewById<BlockableViewPager>(R.id.matchDetailMainPages).currentItem)
            // A live page only reloads on pull-to-refresh: the presenter reloads the live data
            // (stopping its poll first). Other pages reload if they implement RetryListener; the rest do
            // nothing.
            if (pageFragment is BasketDetailPageLiveFragment) {
                if (isPullRefresh) {
                    presenter?.onDestroy2()
                    pageFragment.onRetry()
                }
            } else if (pageFragment is RetryListener) {
                pageFragment.onRetry()
            }
        }
    }

    /**
     * Null until setupTabs runs, then one handler per built page.
     */
    private var tabItems: List<TabTouchHandler>? = null

    /**
     * Set once the web animation loads; while it is true, showError no longer reloads the
     * animation.
     */
    private var isAnimLoaded = false
    /**
     * Set by the change-animation button and by a successful load during a playing match, and
     * cleared by back; updateHeadAnimation changes the animation frame only while this is true.
     */
    private var isAnimPlaying = false
    /**
     * Ends the pull-refresh spinner with the given result and unlocks refresh, tabs and paging.
     * The view check guards callbacks that arrive after the view is gone.
     */
    override fun onLoadingChanged(success: Boolean) {
        if (isViewUncreated()) {
            return
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.matchDetailRefreshLayout).finishRefresh(success)
        enableInteraction()
        onDataReady()
    }


    /**
     * Undoes lockTabsAndPages(true); it is called only from onLoadingChanged.
     */
    private fun enableInteraction() {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.matchDetailRefreshLayout)
        refreshLayout.setEnableRefresh(true)
        requireView().findViewById<BlockableTabLayout>(R.id.matchDetailMainTabList).canClick = true
        requireView().findViewById<BlockableViewPager>(R.id.matchDetailMainPages).canScroll = true
    }

    /**
     * Refresh is disabled only when withRefresh is true; pull-to-refresh passes false so the
     * refresh layout stays enabled.
     */
    private fun lockTabsAndPages(withRefresh: Boolean) {
        if (withRefresh) {
            val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.matchDetailRefreshLayout)
            refreshLayout.setEnableRefresh(false)
        }
        requireView().findViewById<BlockableTabLayout>(R.id.matchDetailMainTabList).canClick = false
        requireView().findViewById<BlockableViewPager>(R.id.matchDetailMainPages).canScroll = false
    }

    /**
     * A collected match selects basket_un_collect and any other state selects basket_collect; a
     * missing view is tolerated through view?.
     */
    private fun setCollectImage(isCollected: Boolean) {
        if (isUnSafeState()) {
            return
        }
        view?.findViewById<ImageView>(R.id.matchDetailCollect)?.setImageResource(if (isCollected) R.drawable.basket_un_collect else R.drawable.basket_collect)
    }

    override fun setLoading(isSuccess: Boolean) {
        if (isViewUncreated()) {
            return
        }
        onLoadingChanged(isSuccess)
    }

    /**
     * Updates the header and live page on later results; liveResp is left unchanged here.
     */
    override fun showLiveDetail(model: MatchBasketDetailLiveResp?) {
        if (isViewUncreated()) {
            return
        }
        model?.mMatchBasketInfo?.let { matchInfo ->
            bindHead(matchInfo, model.jcReverseNotice)
        }

        livePage?.updateLiveData(model)
    }

    /**
     * A null collect state counts as not collected; a null background falls back to basket_bg_pre
     * through the Glide error drawable.
     */
    override fun showStateAndBackground(collectState: MatchDetailStateNumResp?, bgResponse: MatchBgResponse?) {
        setCollectImage(collectState?.isSelectState() == true)
        loadBackground(bgResponse)
    }

    /**
     * Routes a non-empty URL through SpecialUrlRouter; a null or empty URL is ignored.
     */
    override fun showTitle(url: String?) {
        if (!url.isNullOrEmpty()) {
            SpecialUrlRouter.route(requireContext(), url)
        }
    }

    /**
     * Any URL that UrlUtils does not accept as http, null included, hides the change-animation
     * button and stops. Otherwise the web animation is set up only until one load has succeeded.
     */
    override fun showError(url: String?) {
        if (isViewUncreated()) {
            return
        }
        val isError = !UrlUtils.isHttpUrl(url)
        if (isError) {
            requireView().findViewById<ImageView>(R.id.tvBasketChangeAnim).visibility = View.GONE
            return
        }

        if (!isError && !isAnimLoaded) {
            requireView().findViewById<ConstraintLayout>(R.id.matchAnimFrame).visibility = View.INVISIBLE

            // Fixes text zoom at 100 so the system font scale does not resize the web animation's
            // text.
            requireView().findViewById<ArenaWebView>(R.id.basketDetailHeadAnim).settings.apply {
                textZoom = 100
            }
            requireView().findViewById<ArenaWebView>(R.id.basketDetailHeadAnim).loadListener = object : LoadListenerAdapter() {
                // Marks the animation loaded and shows its frame only if the match is playing,
                // then reveals the web view and fades its cover out over 300 ms.
                override fun onLoadSucceeded() {
                    if (isUnSafeState()) {
                        return
                    }
                    isAnimLoaded = true
                    if (basketInfo?.isPlaying() == true) {
                        isAnimPlaying = true
                        requireView().findViewById<ConstraintLayout>(R.id.matchAnimFrame).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.matchAnimFrame).visibility = View.INVISIBLE
                    }
                    requireView().findViewById<ArenaWebView>(R.id.basketDetailHeadAnim).alpha = 1f
                    requireView().findViewById<View>(R.id.basketDetailHeadAnimCover).animate().alpha(0f).setDuration(300).start()
                }

                // Leaves isAnimLoaded false so a later showError call loads again, and shows a
                // toast.
                override fun onLoadFailed() {
                    if (isUnSafeState()) {
                        return
                    }
                    isAnimLoaded = false
                    ArenaToast.toast("动画加载异常～")
                }
            }

            url?.let { requireView().findViewById<ArenaWebView>(R.id.basketDetailHeadAnim).loadUrl(it) }
        }
    }

    override fun onBackPressed() {
        if (requireView().findViewById<ConstraintLayout>(R.id.matchAnimFrame).visibility == View.VISIBLE) {
            isAnimPlaying = false
            requireView().findViewById<ConstraintLayout>(R.id.matchAnimFrame).visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.headInfoFrame).visibility = View.VISIBLE
        } else {
            activity?.finish()
        }
    }

    /**
     * -1 means no page has been selected yet; selectTab skips the end report in that case.
     */
    private var currentPosition = -1

    /**
     * Fills the header from the match info and wires its click handlers; it is called for every
     * live result. The background is basket_bg_ing only while the state is SHOW_STATE_PLAYING and
     * basket_bg_pre otherwise, including for null info.
     */
    private fun bindHead(matchInfo: MatchBasketBaseInfo?, showJcReverseNotice: String?) {
        basketInfo = matchInfo
        val state = matchInfo?.checkState()

        val backgroundResId = when (state) {
            BasketShowState.SHOW_STATE_PLAYING -> R.drawable.basket_bg_ing
            else -> R.drawable.basket_bg_pre
        }
        requireView().findViewById<ImageView>(R.id.matchHeadBg).setImageResource(backgroundResId)

        val isReverse = matchInfo?.tournament?.needReverse() == true
        requireView().findViewById<TextView>(R.id.basketHeadTitle).text = matchInfo?.tournament?.cnAlias
        matchInfo?.tournament?.tournamentId
        matchInfo?.homeInfo?.teamId
        matchInfo?.homeInfo?.cnAlias
        matchInfo?.awayInfo?.teamId
        matchInfo?.awayInfo?.cnAlias

        // The subtitle is "time  state". The state text falls back from genSubstateStr() to the
        // state's showStr and then to empty; a null start time leaves the time part empty.
        val startTime = matchInfo?.genStartTime()
        val startTimeStr = if (startTime != null) dateFormat.format(startTime) else ""
        val stateStr = matchInfo?.genSubstateStr() ?: state?.showStr ?: ""
        requireView().findViewById<TextView>(R.id.basketHeadSubtitle).text = "$startTimeStr  $stateStr"

        val homeInfo = matchInfo?.homeInfo
        // Only the home name gets a fixed prefix, so after a reversal the prefixed name moves to
        // the right side.
        var hostName: String? = "(主)${homeInfo?.cnAlias ?: ""}"
        var hostLogo = homeInfo?.logo?.url
        var hostID = homeInfo?.teamId

        val awayInfo = matchInfo?.awayInfo
        var guestName = awayInfo?.cnAlias
        var guestLogo = awayInfo?.logo?.url
        val guestID = awayInfo?.teamId

        // When reversed, the away team is shown on the left and the home team on the right.
        val guestTeamId: String?
        if (isReverse) {
            guestTeamId = hostID
            hostID = guestID
            val tmpName = guestName
            guestName = hostName
            hostName = tmpName
            val tmpLogo = guestLogo
            guestLogo = hostLogo
            hostLogo = tmpLogo
        } else {
            guestTeamId = guestID
        }
        // The ids are swapped along with names and logos, so each side's click handler passes the
        // id of the team shown there.
        val hostTeamId = hostID

        // Scores follow the same swap. With team1 "98", team2 "95" and the reversal on, the views
        // show "95  :  98" and "95:98". If either score is empty, both views show "VS".
        val normalScore = matchInfo?.normalScore
        val hostScore = if (isReverse) normalScore?.team2 else normalScore?.team1
        val guestScore = if (isReverse) normalScore?.team1 else normalScore?.team2
        if (!TextUtils.isEmpty(hostScore) && !TextUtils.isEmpty(guestScore)) {
            requireView().findViewById<TextView>(R.id.tvBasketScoreView).text = "$hostScore  :  $guestScore"
            requireView().findViewById<TextView>(R.id.headTitleVs).text = "$hostScore:$guestScore"
        } else {
            requireView().findViewById<TextView>(R.id.tvBasketScoreView).text = "VS"
            requireView().findViewById<TextView>(R.id.headTitleVs).text = "VS"
        }
        requireView().findViewById<TextView>(R.id.headTitleHostName).text = hostName
        requireView().findViewById<TextView>(R.id.headTitleGuestName).text = guestName

        // Switches the header from the info block to the animation frame and marks the animation
        // as playing, which lets updateHeadAnimation manage the frame.
        requireView().findViewById<ImageView>(R.id.tvBasketChangeAnim).setIntervalClickListener {
            isAnimPlaying = true
            requireView().findViewById<ConstraintLayout>(R.id.headInfoFrame).visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.matchAnimFrame).visibility = View.VISIBLE
        }

        // Both the name and the logo on each side send that side's team id to
        // presenter.setSeasonId.
        requireView().findViewById<TextView>(R.id.tvBasketLeftName).apply {
            text = hostName

            requireView().findViewById<WebImageView>(R.id.iconBasketLeft).apply {
                loadDefaultImage(hostLogo)
                setIntervalClickListener {
                    presenter?.setSeasonId(hostTeamId)
                }
            }
            setIntervalClickListener {
                presenter?.setSeasonId(hostTeamId)
            }
        }

        requireView().findViewById<TextView>(R.id.tvBasketRightName).apply {
            text = guestName

            requireView().findViewById<WebImageView>(R.id.iconBasketRight).apply {
                loadDefaultImage(guestLogo)
                setIntervalClickListener {
                    presenter?.setSeasonId(guestTeamId)
                }
            }
            setIntervalClickListener {
                presenter?.setSeasonId(guestTeamId)
            }
        }

        // The notice shows only when the config's review flag is exactly 0 (a missing config fails
        // the check) and the notice text is non-empty; nothing here hides it again. Selecting the
        // text view lets a marquee-ellipsized label scroll.
        val isReviewVersion = AppBaseInfoManager.instance.getConfig()?.is_review_version
        if (isReviewVersion == 0 && !showJcReverseNotice.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.reversalNoticeRoot).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.reversalNoticeView).apply {
                isSelected = true
                text = showJcReverseNotice
            }
        }

        // Requests the opposite of the current isCollect (1 requests 0, any other value requests
        // 1). On success it writes the returned value back into liveResp so the next click flips
        // again. After enabling, it shows the notification dialog when the host is a BaseActivity
        // in a safe state.
        requireView().findViewById<ImageView>(R.id.matchDetailCollect).setIntervalClickListener {
            liveResp?.let { liveInfoResp ->
                val matchId = matchId
                val isNotify = liveInfoResp.mMatchBasketInfo?.isCollect == 1
                MatchBasketCollectManager.instance.toggleCollect(
                    matchId,
                    if (isNotify) 0 else 1,
                    object : BasketCollectCallback {
                        override fun onResult(success: Boolean, isNotify: Int) {
                            if (success) {
                                val newMatchInfo = liveResp?.mMatchBasketInfo
                                newMatchInfo?.isCollect = isNotify
                                setCollectImage(newMatchInfo?.isCollected() == true)
                                if (isNotify == 1 && activity is BaseActivity && (activity as BaseActivity).isSafeState()) {
                                    NotificationDialogHelper.showNotificationDialog(activity as BaseActivity)?.show()
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Loads the background URL into the header image, with basket_bg_pre as both placeholder and
     * error image; a null URL ends on the error image.
     */
    private fun loadBackground(data: MatchBgResponse?) {
        Glide.with(this)
            .load(data?.imgUrl?.url)
            .apply(RequestOptions.errorOf(R.drawable.basket_bg_pre).placeholder(R.drawable.basket_bg_pre))
            .into(requireView().findViewById<ImageView>(R.id.matchHeadBg))
    }

    /**
     * Appends count blank tabs; a null layout is ignored.
     */
    private fun addTabs(tabLayout: TabLayout?, count: Int) {
        if (tabLayout != null) {
            for (i in 0 until count) {
                tabLayout.addTab(tabLayout.newTab())
            }
        }
    }

    /**
     * setupTabs runs only while this is true and sets it false. It is not reset when the view is
     * recreated.
     */
    private var tabsInitialized: Boolean = true

    private fun loadData() {
        // Loads live data and tabs (stopping any poll first), then state and background, and keeps tabs, paging and
        // refresh locked until loading ends.
        showLoadingFloatDialog()
        presenter?.onDestroy2()
        presenter?.onCreate()
        lockTabsAndPages(true)
    }

    /**
     * Re-locks tabs, paging and refresh; unlocking comes only through onLoadingChanged.
     */
    override fun onDataLoaded() {
        lockTabsAndPages(true)
    }

    /**
     * Inflates tab_item_title once per tab, then styles it: 15dp bold red when selected, 15dp
     * regular grey otherwise, with the underline view shown only on the selected tab.
     * tab_update_time is set twice, and the second assignment decides it: VISIBLE for a red-dot
     * tab while showRedDot holds, INVISIBLE otherwise.
     */
    private fun updateTabView(context: Context, content: CommonTabModel?, tab: TabLayout.Tab?, isSelected: Boolean) {
        if (tab != null) {
            if (tab.customView == null) {
                tab.setCustomView(R.layout.tab_item_title)
            }
            tab.customView?.findViewById<TextView?>(R.id.tab_title)?.let {
                if (isSelected) {
                    it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    it.setTypeface(Typeface.DEFAULT_BOLD)
                } else {
                    it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    it.setTypeface(Typeface.DEFAULT)
                }
                it.setTextColor(if (isSelected) ContextCompat.getColor(context, R.color.c_ff3333) else ContextCompat.getColor(context, com.nortania.core.R.color.c_666666))
                it.text = content?.tabName
            }

            tab.customView?.findViewById<TextView?>(R.id.tab_update_time)?.let {
                it.visibility = View.GONE
            }

            tab.customView?.findViewById<View?>(R.id.view_tab_update_time)?.let {
                if (isSelected) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
                it.setBackgroundColor(ColorUtils.getColorInt(R.color.c_ff3333))
            }

            tab.customView?.findViewById<TextView?>(R.id.tab_update_time)?.let {
                it.visibility = if (content?.isRedDot == 1 && showRedDot) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.basket_home_details_fragment
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    override fun getPageName(): String {
        return "page_match_detail"
    }

    override fun getPageId(): String {
        return "比赛详情页"
    }

    /**
     * Black status bar, with keyboardEnable so the layout adjusts when the soft keyboard opens.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(com.nortania.core.R.color.c_black).keyboardEnable(true).navigationBarWithKitkatEnable(true).init()
    }

    /**
     * The web view is destroyed while the view still exists, before super runs. The presenter is
     * torn down and cleared so the next initContent creates a new one.
     */
    override fun onDestroyView() {
        view?.findViewById<ArenaWebView>(R.id.basketDetailHeadAnim)?.destroy()
        super.onDestroyView()
        presenter?.onDestroy()
        presenter = null
    }

    override fun getViewPager(): BlockableViewPager {
        return requireView().findViewById(R.id.matchDetailMainPages)
    }

    /**
     * Holds only the collect-hide timers; it outlives the view and is disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        DisposableHelper.disposeSafely(disposables)
        super.onDestroy()
    }

    /**
     * Handles the first full result. A null model puts the activity into its error state and
     * leaves liveResp unset. setupTabs must run before initLiveData because livePage is only
     * assigned while the pages are built.
     */
    override fun showLiveWithTabs(model: MatchBasketDetailLiveResp?, tabFirst: CommonTabResponse?) {
        if (isViewUncreated()) return
        dismissLoadingFloatDialog()
        model ?: run {
            (activity as? BaseActivity)?.showBaseActError()
            return
        }
        liveResp = model
        bindHead(model.mMatchBasketInfo, model.jcReverseNotice)
        setupTabs(tabFirst)
        livePage?.initLiveData(model)
    }
}
