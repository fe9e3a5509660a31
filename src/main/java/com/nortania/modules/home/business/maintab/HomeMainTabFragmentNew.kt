/*
 * Builds the home screen's top tabs and the pager of fragments behind them. At view creation,
 * setupTabs sizes the status bar spacer and picks the tab mode. It then takes the tab config from
 * preferences, or fetches it and caches it. applyTabConfig turns that config into fragments, wires
 * the adapter and tab layout, and opens the selected page through showPage. showPage and the page
 * listener both lead to selectTab, which styles and tracks the tabs. Bus events switch pages
 * later. Every view lookup goes through findCachedView, whose cache is emptied in onDestroyView.
 */
package com.nortania.modules.home.business.maintab

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.analytics.EventTracker
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.component.fragment.NoDestroyFragmentPageAdapter
import com.nortania.modules.businessbase.event.BaseEventParentViewPagerFragment
import com.nortania.modules.businessbase.webkit.h5contract.CodeMessageModel
import com.nortania.modules.community.page.CommunityFragment
import com.nortania.modules.home.business.maintab.model.TopTabConfigRequest
import com.nortania.modules.home.business.maintab.search.HomeSearchActivity
import com.nortania.modules.home.business.maintab.tabfollow.HomeFollowFragment
import com.nortania.modules.home.business.maintab.tabposter.HomePosterFragment
import com.nortania.modules.home.business.maintab.tabrec.NewPageRecFragment
import com.nortania.modules.home.business.web.HomePageWebFragment
import com.nortania.modules.home.view.BlockableTabLayout
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.train.home.TrainMainContainerFragment
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R

class HomeMainTabFragmentNew : BaseEventParentViewPagerFragment() {
    // Views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null
    init {
        MainSpManager.instance.prefs
    }
    private var pageAdapter: NoDestroyFragmentPageAdapter? = null
    private var fragments: List<Fragment>? = null
    private var tabResponse: CommonTabResponse? = null

    /**
     * Selected tabs get 22dp bold text and the others 18dp regular text. All tabs share one colour
     * and have their indicator hidden.
     */
    private fun styleTabItem(context: Context, tabModel: CommonTabModel?, tab: TabLayout.Tab?, selected: Boolean) {
        if (tab == null) return
        // The layout is inflated only on the first styling of a tab. Later calls restyle the same
        // view.
        if (tab.customView == null) {
            tab.setCustomView(R.layout.item_home_top_tab_headline)
        }
        tab.customView?.findViewById<TextView?>(R.id.headline_tab_item_title_textview)?.let { textView ->
            if (selected) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
                textView.typeface = Typeface.DEFAULT_BOLD
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                textView.typeface = Typeface.DEFAULT
            }
            textView.setTextColor(ColorUtils.getColorInt(R.color.textColor_333333))
            textView.setText(tabModel?.tabName)
        }
        tab.customView?.findViewById<View?>(R.id.headline_tab_item_indicator_view)?.visibility = View.GONE
    }

    /**
     * Adds one empty tab per fragment. It does nothing if the tab layout cannot be found yet.
     */
    private fun addTabItems(list: List<Fragment>) {
        val tabLayout = findCachedView(R.id.homeTabLayout) as BlockableTabLayout? ?: return
        val count = list.size
        for (i in 0 until count) {
            tabLayout.addTab(tabLayout.newTab())
        }
    }

    /**
     * Looks for the first fragment whose class equals the mapped one exactly, so subclasses do not
     * match. It returns null for an unknown key or an absent page. With the default tabs [Follow,
     * Rec], "tab_rec" gives 1.
     */
    private fun indexOfTabFragment(key: String): Int? {
        val type = fragmentClassForTab(key) ?: return null
        return fragments.orEmpty().indexOfFirst { it.javaClass == type }.takeIf { it >= 0 }
    }

    private fun fragmentClassForTab(key: String): Class<out Fragment?>? {
        return when (key) {
            "tab_rec" -> NewPageRecFragment::class.java
            "tab_follow" -> HomeFollowFragment::class.java
            "tab_community" -> CommunityFragment::class.java
            else -> null
        }
    }

    private fun bindJumpEvents() {
        // observeSticky also delivers the last event posted before this observer was added. The
        // community jump below uses observe, so it reacts only to new posts.
        LiveEventBus.get("main_event_jump_home", Any::class.java)
            .observeSticky(this, object : Observer<Any?> {
                override fun onChanged(t: Any?) {
                    val indexOf = indexOfTabFragment("tab_rec")
                    indexOf?.let {
                        showPage(it)
                    }
                }
            })
        LiveEventBus.get("jump_home_community_page", Any::class.java)
            .observe(this, object : Observer<Any?> {
                override fun onChanged(t: Any?) {
                    val indexOf = indexOfTabFragment("tab_community")
                    if (indexOf != null) {
                        showPage(indexOf)
                    }
                }
            })
        LiveEventBus.get("h5_jump_tab", CodeMessageModel::class.java)
            .observeSticky(this, object : Observer<CodeMessageModel> {
                override fun onChanged(t: CodeMessageModel) {
                    // Only messages with code 0 switch tabs. Example: tabs [follow, community,
                    // poster] and message "poster" give page 2, while "unknown" gives page 1.
                    if (t.code != 0) return
                    val targetTab = t.message
                    val tabs = tabResponse?.list
                    if (tabs == null || tabs.isEmpty()) return
                    // The last matching tab wins; without a match the second tab is shown
                    val targetPosition = tabs.indexOfLast { it.tab == targetTab }.takeIf { it >= 0 } ?: 1
                    showPage(targetPosition)
                }
            })
        val abConfig = AppBaseInfoManager.instance.getConfig()
        // The search button is made visible only when is_review_version is 0. With no config it
        // keeps its layout visibility.
        if (abConfig?.`is_review_version` == 0) {
            (findCachedView(R.id.homeSearchBtn) as View).visibility = View.VISIBLE
        }
        (findCachedView(R.id.homeSearchBtn) as View).setIntervalClickListener {
            startActivity(Intent(activity, HomeSearchActivity::class.java))
            EventTracker.instance.trackEventByName("home_search", mapOf<String, Any?>())
        }
    }
    /**
     * Only tabResponse (stored first) is read below, so selectTab and the h5 jump see this config.
     * A null or empty list gives Follow and Rec, with Rec (index 1) selected.
     */
    private fun applyTabConfig(config: CommonTabResponse?) {
        tabResponse = config
        val tabs = ArrayList<Fragment>()
        // Defaults to the second tab when no configured tab is marked as selected
        var selectedIndex = 1
        if (tabResponse?.list == null || tabResponse?.list?.isEmpty() == true) {
            tabs.add(HomeFollowFragment())
            tabs.add(NewPageRecFragment())
            selectedIndex = 1

        } else {
            for (i in tabResponse?.list.orEmpty().indices) {
                val tabModel = tabResponse?.list?.get(i)
                // The loop keeps overwriting the index, so the last tab whose key equals the
                // response's tab is selected. If none matches, the index stays 1.
                if (tabModel?.tab == tabResponse?.tab) {
                    selectedIndex = i
                }
                val fragment: Fragment = when (tabModel?.tab) {
                    "follow" -> HomeFollowFragment()
                    "new_recommend" -> com.nortania.modules.home.business.maintab.tabrec.NewPageRecFragment()
                    "community" -> CommunityFragment()
                    "poster" -> HomePosterFragment()
                    "training" -> TrainMainContainerFragment()
                    else -> {
                        // Unknown tabs are shown as web pages
                        val web = HomePageWebFragment()
                        // The !! needs a non-null list entry and throws otherwise.
                        web.showTab(this, tabModel?.jumpUrl, tabModel!!)
                        web
                    }
                }
                tabs.add(fragment)
            }
        }
        // Kept so that indexOfTabFragment can find pages by fragment class.
        fragments = tabs
        addTabItems(tabs)
        pageAdapter = NoDestroyFragmentPageAdapter(getChildFragmentManager(), tabs)
        (findCachedView(R.id.homeViewPager) as ViewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectTab(position)
            }
        })
        (findCachedView(R.id.homeViewPager) as ViewPager).adapter = pageAdapter
        (findCachedView(R.id.homeTabLayout) as BlockableTabLayout).setupWithViewPager(findCachedView(R.id.homeViewPager) as ViewPager)
        // This must run after the adapter is attached. With no pages, the pager cannot move.
        showPage(selectedIndex)
    }

    // A page change styles and tracks the tab through the page listener; when the page stays, it
    // is done here, so each selection is tracked once.
    private fun showPage(index: Int) {
        val pager = findCachedView(R.id.homeViewPager) as ViewPager
        val before = pager.currentItem
        // ViewPager clamps the index into the page range, so the fallback index 1 on a one-tab
        // config lands on page 0.
        pager.currentItem = index
        if (pager.currentItem == before) selectTab(index)
    }

    private fun setupTabs() {
        // The spacer takes the status bar height so that the tabs sit below it.
        val statusView = findCachedView(R.id.homeStatusView) as View
        val statusLayoutParams = statusView.getLayoutParams()
        statusLayoutParams.height = ImmersionBar.getStatusBarHeight(this)
        (findCachedView(R.id.homeStatusView) as View).setLayoutParams(statusLayoutParams)
        val abConfig = AppBaseInfoManager.instance.getConfig()
        // Review builds get fixed, centred tabs; other builds get scrollable ones.
        if (abConfig?.`is_review_version` == 1) {
            (findCachedView(R.id.homeTabLayout) as BlockableTabLayout).setTabMode(TabLayout.MODE_FIXED)
            (findCachedView(R.id.homeTabLayout) as BlockableTabLayout).setTabGravity(TabLayout.GRAVITY_CENTER)
        } else {
            (findCachedView(R.id.homeTabLayout) as BlockableTabLayout).setTabMode(TabLayout.MODE_SCROLLABLE)
        }
        // Filled only by a successful fetch. Once an entry exists, this path never requests the
        // config again.
        val cached = MainSpManager.instance.prefs
            .getObjectFromJson<CommonTabResponse?>("home_config_tab", CommonTabResponse::class.java)
        if (cached == null) {
            requestTabConfig()
        } else {
            applyTabConfig(cached)
        }
    }
    /**
     * Both callbacks dismiss the loading dialog first. They then stop if the view is gone, because
     * findCachedView would return null and the casts in applyTabConfig would fail.
     */
    private fun requestTabConfig() {
        showLoadingFloatDialog()
        HttpClient.getInstance().send(TopTabConfigRequest(), object : BusinessCallback<CommonTabResponse?>() {
            override fun onError(e: Exception?, exception: BusinessRequestException?) {
                // On failure the built-in tabs are shown; nothing is cached, so the next setup
                // requests the config again.
                dismissLoadingFloatDialog()
                if (getView() == null) return
                applyTabConfig(null)
            }
            override fun onSuccess(result: CommonTabResponse?) {
                dismissLoadingFloatDialog()
                // The result is saved before the view check, so a reply that arrives after the
                // view is destroyed is still cached for the next setup.
                MainSpManager.instance.prefs.saveObjectAsJson("home_config_tab", result)
                if (getView() == null) return
                applyTabConfig(result)
            }
        })
    }

    /**
     * Gives the base class the pager, looked up through the view cache.
     */
    override fun getViewPager(): ViewPager? {
        return (findCachedView(
            R.id.homeViewPager) as ViewPager?)
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // Tabs are set up before events are bound. With a cached config, the fragments and
        // tabResponse exist before any jump is observed; during a fetch, lookups return null and
        // jumps are ignored.
        setupTabs()
        bindJumpEvents()
    }

    /**
     * This does nothing unless a non-empty config is stored, so the built-in fallback tabs are
     * neither styled nor tracked. The tracked name is empty when the position has no config entry.
     */
    fun selectTab(position: Int) {
        tabResponse?.list?.takeIf { !it.isNullOrEmpty() }?.let { configs ->
            for (i in configs.indices) {
                // getTabAt returns null past the last tab, and styleTabItem skips null tabs.
                styleTabItem(requireContext(), configs[i], (findCachedView(R.id.homeTabLayout) as BlockableTabLayout?)?.getTabAt(i), position == i)
            }
            EventTracker.instance.trackEventByName("home_top_tab_click", mapOf<String, Any?>("tab" to (configs.getOrNull(position)?.tabName ?: "")))
        }
    }

    fun clearExtras() {
        viewCache?.clear()
    }

    /**
     * Creates the map lazily and stores each lookup. Before the view exists, it returns null and
     * stores nothing. An id that is not found is stored as null, so it is searched again on the
     * next call.
     */
    fun findCachedView(idRes: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!!.get(idRes)
        if (cachedView == null) {
            val sourceView = getView() ?: return null
            cachedView = sourceView.findViewById(idRes)
            viewCache!!.put(idRes, cachedView)
        }
        return cachedView
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_main_tab_new
    }

    /**
     * Clearing the cache here stops a recreated view from being served views from the destroyed
     * hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearExtras()
    }
}
