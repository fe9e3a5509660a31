package com.nortania.modules.main.business.maintab

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.analytics.EventTracker
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.component.fragment.FragmentUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.utils.MainTabAddImageHelper
import com.nortania.modules.home.business.maintab.model.BottomTabConfigRequest
import com.nortania.modules.home.business.maintab.model.MainMessageCountModel
import com.nortania.modules.home.business.maintab.model.MessageCountRequest
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.business.maintab.contract.MainTabMarker
import com.nortania.modules.main.business.maintab.container.DataTabContainer
import com.nortania.modules.main.business.maintab.container.DiscoveryTabContainer
import com.nortania.modules.main.business.maintab.container.GenTabContainer
import com.nortania.modules.main.business.maintab.container.HomeTabContainer
import com.nortania.modules.main.business.maintab.container.MainTabContainer
import com.nortania.modules.main.business.maintab.container.MatchTabContainer
import com.nortania.modules.main.business.maintab.container.MineTabContainer
import com.nortania.modules.main.business.maintab.container.TrainTabContainer
import com.nortania.modules.main.business.start.model.OpenScreenImageResponse
import com.nortania.modules.main.business.start.model.OpenScreenRequest
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import java.util.Calendar

class MainTabFragment : BaseFragment(), MainTabMarker {

    private val tabsByName = HashMap<String, MainTabContainer>()
    private var currentTab: MainTabContainer? = null
    private var bottomImageUrl:String?=null
    /**
     * Tab named by img_default_tab; the bottom-image click opens it.
     */
    private var currentTabName:String = "home"
    /**
     * Position of that tab in the config list; -1 until one is found.
     */
    private var currentTabIndex:Int = -1

    private fun addHomeTab() {
        requireView().findViewById<LinearLayout>(R.id.mainTabHomeFrame).visibility = View.VISIBLE
        val tab = HomeTabContainer(this, requireView().findViewById(R.id.mainTabHomeFrame))
        tabsByName["home"] = tab
        requireView().findViewById<LinearLayout>(R.id.mainTabHomeFrame).setIntervalClickListener {
            showTab(tab)
            EventTracker.instance.trackEventByName("app_bottom_home_tab_click", emptyMap())
        }
    }

    private fun addMatchTab() {
        requireView().findViewById<LinearLayout>(R.id.mainTabMatchFrame).visibility = View.VISIBLE
        val tab = MatchTabContainer(this, requireView().findViewById(R.id.mainTabMatchFrame))
        tabsByName["match"] = tab
        requireView().findViewById<LinearLayout>(R.id.mainTabMatchFrame).setIntervalClickListener {
            showTab(tab)
            EventTracker.instance.trackEventByName("app_bottom_match_tab_click", emptyMap())
        }
    }

    private fun addTrainTab() {
        requireView().findViewById<LinearLayout>(R.id.mainTabTrainFrame).visibility = View.VISIBLE
        val tab = TrainTabContainer(this, requireView().findViewById(R.id.mainTabTrainFrame))
        tabsByName["training"] = tab
        requireView().findViewById<LinearLayout>(R.id.mainTabTrainFrame).setIntervalClickListener {
            showTab(tab)
            // Tapping this tab while the image sits at position 2 dismisses it the same way
            // tapping the image does. The bottomImageUrl check must come first: a null URL means
            // the stub was never inflated and the image view does not exist.
            if(currentTabIndex == 2){
                if(!bottomImageUrl.isNullOrEmpty()){
                    if(requireView().findViewById<WebImageView>(R.id.mainTabBottomImage).visibility == View.VISIBLE){
                        MainTabAddImageHelper.instance.saveCurrentTime(bottomImageUrl!!)
                        requireView().findViewById<WebImageView>(R.id.mainTabBottomImage).visibility = View.GONE
                    }
                }
            }
            EventTracker.instance.trackEventByName("app_bottom_marketing_tab_click", emptyMap())
        }
    }

    private fun addPosterTab() {
        requireView().findViewById<LinearLayout>(R.id.mainTabDataFrame).visibility = View.VISIBLE
        val tab = DataTabContainer(this, requireView().findViewById(R.id.mainTabDataFrame))
        tabsByName["poster"] = tab
        requireView().findViewById<LinearLayout>(R.id.mainTabDataFrame).setIntervalClickListener {
            showTab(tab)
            // Both events are posted on every tap, including a tap on the poster tab that is
            // already selected.
            LiveEventBus.get<Any>("main_event_jump_poster_child_page").post(null)
            LiveEventBus.get<Any>("main_event_jump_poster_refresh_time_page").post("refreshTime")
            EventTracker.instance.trackEventByName("app_bottom_poster_tab_click", emptyMap())
        }
    }

    private fun addJcMaterialTab() {
        requireView().findViewById<LinearLayout>(R.id.mainTabGenFrame).visibility = View.VISIBLE
        val tab = GenTabContainer(this, requireView().findViewById(R.id.mainTabGenFrame))
        tabsByName["jc_material"] = tab
        requireView().findViewById<LinearLayout>(R.id.mainTabGenFrame).setIntervalClickListener {
            showTab(tab)
        }
    }

    private fun addMineTab() {
        requireView().findViewById<RelativeLayout>(R.id.mainTabMineFrame_rl).visibility = View.VISIBLE
        val tab = MineTabContainer(this, requireView().findViewById(R.id.mainTabMineFrame_rl))
        tabsByName["my"] = tab
        requireView().findViewById<RelativeLayout>(R.id.mainTabMineFrame_rl).setIntervalClickListener {
            showTab(tab)
            EventTracker.instance.trackEventByName("app_bottom_mine_tab_click", emptyMap())
        }
    }

    private fun addCommunityTab() {
        requireView().findViewById<LinearLayout>(R.id.mainTabDiscoveryFrame).visibility = View.VISIBLE
        val tab = DiscoveryTabContainer(this, requireView().findViewById(R.id.mainTabDiscoveryFrame))
        tabsByName["community"] = tab
        requireView().findViewById<LinearLayout>(R.id.mainTabDiscoveryFrame).setIntervalClickListener {
            showTab(tab)
            EventTracker.instance.trackEventByName("app_bottom_community_tab_click", emptyMap())
        }
    }

    /**
     * A null tab is ignored. Reselecting the current tab returns early, so its fragment is not
     * added or shown again.
     */
    private fun showTab(newTab: MainTabContainer?) {
        newTab ?: return
        if (currentTab == newTab) {
            return // no need change
        }

        // The old tab is deselected and its fragment hidden before the new one is shown, so only
        // one fragment is visible in mainTabContentFrame.
        currentTab?.let {
            it.setSelected(false)
            FragmentUtil.addAndHideFragment(childFragmentManager, it.findFragment(childFragmentManager), R.id.mainTabContentFrame, it.getTabTag())
        }

        newTab.setSelected(true)
        FragmentUtil.addOrShowFragment(childFragmentManager, newTab.findFragment(childFragmentManager), R.id.mainTabContentFrame, newTab.getTabTag())
        currentTab = newTab
    }

    /**
     * Used only when there is no cache and the request fails; home is selected.
     */
    private fun buildDefaultTabs(): CommonTabResponse {
        val response = CommonTabResponse()
        response.tab = "home"
        val homeTab = CommonTabModel()
        homeTab.tab = "home"
        val matchTab = CommonTabModel()
        matchTab.tab = "match"
        val posterTab = CommonTabModel()
        posterTab.tab = "poster"
        val myTab = CommonTabModel()
        myTab.tab = "my"
        response.list = mutableListOf(homeTab, matchTab, posterTab, myTab)
        return response
    }

    /**
     * A cached config is applied at once so the bar appears without waiting on the network. The
     * request still runs, but only to refresh the cache for the next launch, so the tabs on screen
     * are never rebuilt mid-session.
     */
    private fun loadCachedTabs() {
        val cachedResponse = MainSpManager.instance.prefs
            .getObjectFromJson("key_home_bottom_tab", CommonTabResponse::class.java)
        if (cachedResponse == null) {
            // With no cache, this request alone builds the bar; if it fails, the defaults below
            // are used.
            fetchTabs(shouldApply = true)
        } else {
            applyTabs(cachedResponse)
            fetchTabs(shouldApply = false)
        }
    }

    private fun fetchTabs(shouldApply: Boolean) {
        val request = BottomTabConfigRequest()
        HttpClient.getInstance().send(request, object : BusinessCallback<CommonTabResponse>() {
            // When shouldApply is true, this is the only fallback that puts any tabs on screen.
            override fun onError(e: Exception?, exception: BusinessRequestException?) {
                // cached tabs are already shown when shouldApply is false
                if (shouldApply) {
                    applyTabs(buildDefaultTabs())
                }
            }

            override fun onSuccess(response: CommonTabResponse?) {
                // A null response leaves the cached config untouched.
                response ?: return
                if (shouldApply) {
                    applyTabs(response)
                }
                MainSpManager.instance.prefs.saveObjectAsJson("key_home_bottom_tab", response)
            }
        })
    }

    private fun updateBottomImage(tabList:CommonTabResponse?){
        tabList ?: return
        val imgUrl = tabList.img_url
        if(imgUrl.isNullOrEmpty() || imgUrl.length <= 0){
            return
        }
        val defaultTab = tabList.img_default_tab
        if(defaultTab.isNullOrEmpty() || defaultTab.length <= 0){
            return
        }

        // The image needs a URL, a default tab and a non-empty list. If any is missing,
        // bottomImageUrl stays null and the stub is never inflated.
        val zList = tabList.list
        if(zList.isNullOrEmpty()){
            return
        }
        bottomImageUrl = imgUrl
        // Making a ViewStub visible inflates it. mainTabBottomImage can only be looked up after
        // this, which is why bottomImageUrl is set only on this path.
        requireView().findViewById<ViewStub>(R.id.mainBottomStub).visibility = View.VISIBLE
        // The image is shown only once the helper reports the time saved for this URL as expired;
        // otherwise it stays hidden.
        if(MainTabAddImageHelper.instance.isExpired(imgUrl)){
            requireView().findViewById<WebImageView>(R.id.mainTabBottomImage).setImageURI(imgUrl)
        }else{
            requireView().findViewById<WebImageView>(R.id.mainTabBottomImage).visibility = View.GONE
        }
        // If several entries match, the last one wins. If none match, currentTabIndex and
        // currentTabName keep their earlier values, -1 and "home" on first use.
        tabList.list?.forEachIndexed { index,bean ->
            if(tabList.img_default_tab == bean.tab){
                currentTabName = bean.tab.orEmpty()
                currentTabIndex = index
            }
        }

        // Tapping the image opens its tab, hides the image and saves the time, so it stays hidden
        // until isExpired is true again.
        requireView().findViewById<WebImageView>(R.id.mainTabBottomImage).setIntervalClickListener {
            when(currentTabName){
                "home" -> tabsByName["home"]?.let { showTab(it) }
                "match" ->tabsByName["match"]?.let { showTab(it) }
                "poster" -> tabsByName["poster"]?.let { showTab(it) }
                "training" -> tabsByName["training"]?.let { showTab(it) }
                "jc_material" -> tabsByName["jc_material"]?.let { showTab(it) }
                "my" -> tabsByName["my"]?.let { showTab(it) }
                "community" -> tabsByName["community"]?.let { showTab(it) }
                else -> {}
            }
            requireView().findViewById<WebImageView>(R.id.mainTabBottomImage).visibility = View.GONE
            MainTabAddImageHelper.instance.saveCurrentTime(tabList.img_url.orEmpty())
        }

        // move the bottom image over the default tab
        if(currentTabIndex == 1){
            val layoutParams = requireView().findViewById<WebImageView>(R.id.mainTabBottomImage).layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.apply {
                leftToLeft = R.id.mainTabGuide20
                rightToRight = R.id.mainTabGuide40
            }
            requireView().findViewById<WebImageView>(R.id.mainTabBottomImage).layoutParams = layoutParams
        }
        if(currentTabIndex == 3){
            val layoutParams = requireView().findViewById<WebImageView>(R.id.mainTabBottomImage).layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.apply {
                leftToLeft = R.id.mainTabGuide60
                rightToRight = R.id.mainTabGuide80
            }
            requireView().findViewById<WebImageView>(R.id.mainTabBottomImage).layoutParams = layoutParams
        }
    }

    /**
     * Unknown tab names are skipped. Each known name has its own fixed frame, so list order does
     * not move frames; it only sets the index that updateBottomImage uses to place the image.
     */
    private fun applyTabs(tabList: CommonTabResponse?) {
        tabList?.list?.forEach {
            when(it.tab){
                "home" -> addHomeTab()
                "match" -> addMatchTab()
                "training" -> addTrainTab()
                "poster" -> addPosterTab()
                "jc_material" -> addJcMaterialTab()
                "my" -> addMineTab()
                "community" -> addCommunityTab()
                else -> {}
            }

        }

        // An empty selected tab falls back to home; a name with no built tab leaves nothing
        // selected.
        if(tabList?.tab.isNullOrEmpty()){
            showTab(tabsByName["home"])
        }else{
            tabsByName[tabList?.tab]?.let { showTab(it) }
        }


        updateBottomImage(tabList)
    }

    /**
     * Names not built into the bar are ignored.
     */
    fun jumpToPage(page: String) {
        tabsByName[page]?.let { showTab(it) }
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        loadCachedTabs()
        fetchOpenScreenImage()
        // Sticky observers also receive an event posted before this fragment subscribed. When tabs
        // come from the network rather than the cache, tabsByName is still empty here, so such an
        // early jump finds no tab and is dropped.
        LiveEventBus.get<Any>("main_event_jump_home").observeSticky(this, Observer<Any> {
            tabsByName["home"]?.let { showTab(it) }
        })
        LiveEventBus.get<Any>("main_event_jump_poster").observeSticky(this, Observer<Any> {
            tabsByName["poster"]?.let { showTab(it) }
            LiveEventBus.get<Any>("main_event_jump_poster_refresh_time_page").post("refreshTime")
        })
        LiveEventBus.get<Any>("home_event_jump_tab_discovery").observeSticky(this, Observer<Any> {
            tabsByName["community"]?.let { showTab(it) }
        })
    }

    override fun initImmersionBar() {
        super.initImmersionBar()

        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f) // 状态栏字体是深色，不写默认为亮色
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(true)
                .statusBarColor(com.nortania.core.R.color.c_transparent)
                .init()
    }

    override fun onResume() {
        super.onResume()
        // The badge count is fetched again on every resume.
        fetchMessageCount()
    }

    private fun fetchMessageCount(){
        HttpClient.getInstance().send(MessageCountRequest(), object : BusinessCallback<MainMessageCountModel>() {
            override fun onError(e: Exception?, exception: BusinessRequestException?) {

            }

            override fun onSuccess(data: MainMessageCountModel?) {
                // The reply can arrive after the view is gone; requireView() would throw then.
                if(isUnSafeState){
                    return
                }
                val count = data?.messageUnreadNum
                // Zero or a missing count hides the badge. Counts above 99 are capped, e.g. 150
                // shows "99+".
                if(count !=null && count >0){
                    requireView().findViewById<TextView>(R.id.mainMessageView).visibility = View.VISIBLE
                    var name = count.toString()
                    if(count > 99){
                        name = "99+"
                    }
                    requireView().findViewById<TextView>(R.id.mainMessageView).text = name
                }else{
                    requireView().findViewById<TextView>(R.id.mainMessageView).visibility = View.GONE
                }
            }

        })
    }

    private fun fetchOpenScreenImage() {
        HttpClient.getInstance().send(OpenScreenRequest(), object : BusinessCallback<OpenScreenImageResponse>() {
            override fun onError(e: Exception?, exception: BusinessRequestException?) {
            }

            override fun onSuccess(data: OpenScreenImageResponse?) {
                data?.let {
                    val instance = Calendar.getInstance()
                    // The response is stamped with the current time before it is cached.
                    data.saveTime = instance.timeInMillis
                    MainSpManager.instance.prefs.saveObjectAsJson("open_screen_image", it)

                    Glide.with(requireActivity())
                            .load(it.imgUrl?.url)
                            .preload(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                } ?: MainSpManager.instance.prefs.remove("open_screen_image")
            }

        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_main_tab

    override fun immersionBarEnabled() = true

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
