/*
 * Builds a poster home page: a pull-to-refresh screen with an ad banner on top and a pager of one
 * or two poster list pages, driven by a segmented tab bar. Each refresh asks the presenter for ads
 * and tells the list page for the current tab to reload. The presenter answers through
 * onAdsLoaded, which ends the refresh and shows the banner, tab bar and pager. The tab bar and
 * pager push their selection to each other and into tabPosition, and a sticky event can jump to a
 * given page or to a column inside the first page.
 */
package com.nortania.modules.home.business.maintab.tabposter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.nav.SpecialUrlRouter
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.component.fragment.NoDestroyFragmentPageAdapter
import com.nortania.modules.businessbase.view.image.loadImage
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.main.business.maintab.PosterRouterData
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.stx.xhb.androidx.XBanner

class HomePosterFragment() : BaseFragment(), PosterAdsView {

    private var presenter: PosterAdsPresenter? = null

    private var normalFragment: HomePosterItemFragment? = null
    private var timeFragment: HomePosterItemFragment? = null
    private var pagerAdapter: NoDestroyFragmentPageAdapter? = null

    /**
     * Index of the page on screen, 0 for the first list and 1 for the second; the refresh handler
     * reads it to pick which list reloads.
     */
    var tabPosition = 0

    /**
     * Pages given to the pager adapter; it is filled only while empty, so a recreated view reuses
     * the same page fragments instead of adding duplicates.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * Binds one banner slide. Only a CommonAdsResp model with an image URL is drawn, into the
     * slide's bannerImg view with a default image; any other model leaves the slide untouched.
     */
    private class BannerImageLoader() : XBanner.XBannerAdapter {

        override fun loadBanner(banner: XBanner?, model: Any?, view: View, position: Int) {
            if (model is CommonAdsResp) {
                model.imgUrl?.url?.let { url ->
                    view.findViewById<WebImageView>(R.id.bannerImg).loadImage(url, R.mipmap.banner_default)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.rg_fragment_home_poster_layout
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {

        contentView.findViewById<SmartRefreshLayout>(R.id.homePosterLayout).setOnRefreshListener {
            presenter?.loadAds()
            // Position 0 reloads the first page; any other value reloads the second, which does
            // nothing when that page was never created.
            if (tabPosition == 0) {
                normalFragment?.loadPosters()
            } else {
                timeFragment?.loadPosters()
            }
        }

        // A login state change replays the whole refresh, so the ads and the visible list reload
        // for the new user.
        UserLoginManager.instance.bindObserver(this, object : UserLoginListenerAdapter() {
            override fun onLoginStateChanged(logined: Boolean) {
                requireView().findViewById<SmartRefreshLayout>(R.id.homePosterLayout).autoRefresh()
            }
        })

        // The presenter must exist before the first autoRefresh below, because the refresh
        // listener calls it.
        presenter = PosterAdsPresenter().apply {
            this.attachView(this@HomePosterFragment)
        }

        contentView.findViewById<SegmentTabLayout>(R.id.posterTabSelect).apply {
            setTabData(arrayOf("栏目", "时间"))
            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Setting the pager here fires its onPageSelected, which writes the same
                    // position back onto the tab bar.
                    tabPosition = position
                    requireView().findViewById<ViewPager>(R.id.posterTabPager).let {
                        it.currentItem = position
                    }

                }

                override fun onTabReselect(position: Int) {}
            })
        }

        // Starts the first load; the refresh indicator stays until onAdsLoaded calls
        // finishRefresh.
        contentView.findViewById<SmartRefreshLayout>(R.id.homePosterLayout).autoRefresh()

        if (fragments.isEmpty()) {
            normalFragment = HomePosterItemFragment("normal").also { fragments.add(it) }
            // The "time" page is only offered outside the review version
            if (AppBaseInfoManager.instance.getConfig()?.is_review_version == 0) {
                timeFragment = HomePosterItemFragment("time").also { fragments.add(it) }
            }
        }

        // A new adapter is built for each view over the kept list of pages.
        pagerAdapter = NoDestroyFragmentPageAdapter(childFragmentManager, fragments)

        contentView.findViewById<ViewPager>(R.id.posterTabPager).let { vPager ->
            vPager.adapter = pagerAdapter
            vPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    tabPosition = position
                    requireView().findViewById<SegmentTabLayout>(R.id.posterTabSelect).let { vTab ->
                        vTab.currentTab = position
                    }
                }
            })
        }

        // Because the observer is sticky, a jump posted before this view existed is still
        // delivered. A "time" jump switches to the second page only under the same config check
        // that creates it, then posts an event asking that page to refresh. Any other jump
        // switches to the first page, first selecting the given column when tabId is non-empty.
        LiveEventBus.get<Any>("main_event_jump_poster_child_page").observeSticky(this, Observer<Any> {
            if (it == null) {
                return@Observer
            }
            val routerData = it as PosterRouterData
            if ("${routerData.posterType}" == "time") {
                if (AppBaseInfoManager.instance.getConfig()?.is_review_version == 0) {
                    tabPosition = 1
                    requireView().findViewById<SegmentTabLayout>(R.id.posterTabSelect).let { vTab ->
                        vTab.currentTab = 1
                    }
                    requireView().findViewById<ViewPager>(R.id.posterTabPager).let { vPager ->
                        vPager.currentItem = 1
                    }
                    LiveEventBus.get<Any>("main_event_jump_poster_refresh_time_page").post("refreshTime")
                }
            } else {
                if (routerData.tabId?.isNotEmpty() == true) {
                    normalFragment!!.selectTab(routerData.tabId)
                }
                tabPosition = 0
                requireView().findViewById<SegmentTabLayout>(R.id.posterTabSelect).let { vTab ->
                    vTab.currentTab = 0
                }
                requireView().findViewById<ViewPager>(R.id.posterTabPager).let { vPager ->
                    vPager.currentItem = 0
                }
            }
        })
    }

    override fun onAdsLoaded(adsList: List<CommonAdsResp?>?) {
        // Returns early when isUnSafeState() is true, before any requireView call runs.
        if (isUnSafeState()) return
        requireView().findViewById<SmartRefreshLayout>(R.id.homePosterLayout).finishRefresh()
        // A null or empty list hides the banner; otherwise the banner is shown with the list as
        // its slides.
        if (adsList.isNullOrEmpty()) {
            requireView().findViewById<XBanner>(R.id.posterBanner).visibility = View.GONE
        } else {
            requireView().findViewById<XBanner>(R.id.posterBanner).apply {
                visibility = View.VISIBLE
                setBannerData(R.layout.home_poster_ad_item, adsList)
                loadImage(BannerImageLoader())
                // A tap routes only a CommonAdsResp slide whose url is non-empty.
                setOnItemClickListener { _: XBanner?, model: Any?, _: View?, _: Int ->
                    if (model is CommonAdsResp) {
                        if (model.url?.isNotEmpty() == true) {
                            SpecialUrlRouter.route(requireContext(), model.url)
                        }
                    }
                }
            }
        }

        // The tab bar is shown only under the same config condition that adds the second page, so
        // a single page gets no tabs. The pager is shown in both cases.
        if (AppBaseInfoManager.instance.getConfig()?.is_review_version == 0) {
            requireView().findViewById<SegmentTabLayout>(R.id.posterTabSelect).visibility = View.VISIBLE
        }
        requireView().findViewById<ViewPager>(R.id.posterTabPager).visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the presenter together with the view; onAdsLoaded reads views through requireView.
        presenter?.onDestroy()
    }

}
