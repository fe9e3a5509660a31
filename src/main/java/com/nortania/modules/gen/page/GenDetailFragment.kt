/*
 * Shows one match's detail screen: a header with the teams, round and time, a grid of tab chips,
 * and a pager that holds one web page per tab. initAfterCreate wires the views and listeners, then
 * setupTaskTab asks GenDetailPresenter for the detail. showDetail, the GenDetailView callback,
 * stores the model and passes it to bindDetail, which rebuilds the tab items, the web fragments
 * and the pager adapter. currentTab is shared by the chip callbacks, the pager listeners and the
 * poster button, and selectTab keeps all of them and the poster bar visibility in step. A change
 * to the user's base info reruns setupTaskTab with isRefresh true, so the reload does not move the
 * selected tab forward.
 */
package com.nortania.modules.gen.page

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.component.fragment.NoDestroyFragmentPageAdapter
import com.nortania.modules.businessbase.event.BaseEventParentViewPagerFragment
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.businessbase.webkit.h5contract.PosterIntelligenceModel
import com.nortania.modules.gen.model.GenDetailModel
import com.nortania.modules.gen.model.TagInfo
import com.nortania.modules.gen.presenter.GenDetailPresenter
import com.nortania.modules.gen.vh.GenDetailTabPresenter
import com.nortania.modules.home.business.maintab.tabposter.manager.PosterVipDialog
import com.nortania.modules.home.view.BlockableViewPager
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.watermark.page.WatermarkSettingActivity
import com.nortania.modules.mine.service.UserLoginListener
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.platform.share.view.ShareCountType
import com.nortania.modules.platform.share.view.SharePreviewPop
import com.nortania.common.time.DateUtil
import com.nortania.sk.R
import app.permission.PermissionRequester

/**
 * 详情页 - 多Tab，每个Tab对应一个Web页面
 */
class GenDetailFragment : BaseEventParentViewPagerFragment(), GenDetailView {

    /**
     * Created and attached in initAfterCreate, so it is null before that method runs.
     */
    private var presenter: GenDetailPresenter? = null
    @BindIntentParam(key = "match_id") private var matchId: String? = null
    @BindIntentParam(key = "sport_id") private var sportId: String? = null
    /**
     * Compared with "jc_basketball" and "bd" to choose the team order and the app bar background.
     */
    @BindIntentParam(key = "match_type") private var matchType: String? = null

    private var viewPager: BlockableViewPager? = null
    private var pageAdapter: NoDestroyFragmentPageAdapter? = null
    /**
     * Tab list from the last bound detail. It stays null until a detail with a non-empty tabJson
     * arrives, and selectTab does nothing while it is null or empty.
     */
    private var tabs: List<TagInfo>? = null
    /**
     * Set by showDetail even when the value is null. The first page listener and the watermark
     * button read it.
     */
    private var detailModel: GenDetailModel? = null
    /**
     * Index of the selected tab, shared by the chips, the pager and the poster button.
     */
    var currentTab = 0
    /**
     * Holds the latest value posted on the gen_poster_intelligence event and stays null until one
     * arrives.
     */
    private var posterModel: PosterIntelligenceModel? = null
    /**
     * When true, the away team is shown first in the title and takes the home slots in the header.
     */
    private var isJcBasketball = false
    /**
     * Set by setupTaskTab before each load. When true, bindDetail keeps currentTab instead of
     * moving it past tabs flagged isEmpty "0".
     */
    private var isRefresh = false

    private var fragments = ArrayList<Fragment>()
    private val tabItems = ArrayList<GenDetailTabPresenter>()
    private var tabAdapter = CommonSelfRefreshAdapter()

    /**
     * Replaces the chip presenters with one per tab, each built with the current index and a click
     * callback, then hands the list to the adapter.
     */
    private fun buildTabItems() {
        tabItems.clear()
        tabs?.forEach { tag ->
            tabItems.add(GenDetailTabPresenter(tag, currentTab) { tabPos ->
                tabItems.forEachIndexed { j, p -> p.selectedIndex = j }
                selectTab(tabPos)
            })
        }
        tabAdapter.setDataList(tabItems)
    }

    private fun bindDetail(data: GenDetailModel?) {
        if (data == null) return
        // With no tabs, nothing is rebuilt and the previous pager content stays.
        if (data.tabInfo?.tabJson.isNullOrEmpty()) return

        tabs = data.tabInfo?.tabJson

        if (isJcBasketball) {
            // With away "A" and home "B", the title reads "AvsB"; the other branch gives "BvsA".
            requireView().findViewById<TextView>(R.id.detailTitle).text = "${data.teamInfo?.away_team_name}vs${data.teamInfo?.home_team_name}"
        } else {
            requireView().findViewById<TextView>(R.id.detailTitle).text = "${data.teamInfo?.home_team_name}vs${data.teamInfo?.away_team_name}"
        }

        // 每个Tab创建独立的WebFragment
        fragments.clear()
        // The !! calls hold because the check above returns on a null or empty tabJson.
        for (i in 0 until data.tabInfo?.tabJson!!.size) {
            // 非刷新状态下，当前Tab的isEmpty为"0"时后移选中位置
            if (currentTab < data.tabInfo?.tabJson!!.size - 1 && tabs?.getOrNull(currentTab)?.isEmpty == "0" && !isRefresh) {
                currentTab++
            }
            val fragment = GenDetailWebFragment()
            // Each fragment gets its own tab's url; the first argument is null and the model is a
            // new CommonTabModel.
            fragment.setJumpUrlAndBind(null, data.tabInfo?.tabJson!!.getOrNull(i)?.url,CommonTabModel())
            fragments.add(fragment)
        }

        buildTabItems()

        // The listeners are added only on the first bind, so a refresh swaps the adapter without
        // stacking more listeners.
        val firstBind = pageAdapter == null
        pageAdapter = NoDestroyFragmentPageAdapter(childFragmentManager, fragments)
        if (firstBind) viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener(){
            override fun onPageSelected(position: Int) {
                // For a tab with canView "0", this listener leaves currentTab unchanged. It reads
                // detailModel, which showDetail sets before calling bindDetail.
                if(detailModel?.tabInfo?.tabJson?.getOrNull(position)?.canView == "0") return
                super.onPageSelected(position)

                currentTab = position
                selectTab(currentTab)
            }
        })
        viewPager?.adapter = pageAdapter
        // Called after the adapter is set, so currentItem points at a page that exists.
        selectTab(currentTab)

        // 根据当前Tab控制生成海报入口的显示
        if (tabs?.getOrNull(currentTab)?.canView == "1") {
            requireView().findViewById<TextView>(R.id.generatePoster).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.topLine).visibility = View.VISIBLE
            viewPager?.setPadding(0, 0, 0, DpiUtil.dp2px(50F))
        } else if (tabs?.getOrNull(currentTab)?.isIntelligence == true) {
            requireView().findViewById<TextView>(R.id.generatePoster).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.topLine).visibility = View.VISIBLE
            viewPager?.setPadding(0, 0, 0, DpiUtil.dp2px(50F))
        } else {
            requireView().findViewById<TextView>(R.id.generatePoster).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.topLine).visibility = View.GONE
            viewPager?.setPadding(0, 0, 0, 0)
        }

        // This second listener fires on the same page changes and calls selectTab for every
        // position, including those the first listener skipped.
        if (firstBind) viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                selectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * isRefresh is stored before the load so bindDetail sees it when the detail comes back.
     */
    private fun setupTaskTab(isRefresh: Boolean = false) {
        this.isRefresh = isRefresh
        // Chips are laid out four per row.
        requireView().findViewById<ArenaRecyclerView>(R.id.taskTab).layoutManager =
            GridLayoutManager(context, 4)
        requireView().findViewById<ArenaRecyclerView>(R.id.taskTab).setDefault()
        requireView().findViewById<ArenaRecyclerView>(R.id.taskTab).addItemDecoration(
            RvGridDecoration(
                DpiUtil.dp2px(10F), DpiUtil.dp2px(10F),
                DpiUtil.dp2px(8F), DpiUtil.dp2px(3F)
            )
        )
        requireView().findViewById<ArenaRecyclerView>(R.id.taskTab).adapter = tabAdapter
        // Uses the ids read from the intent, any of which may be null.
        presenter?.loadDetail(sportId, matchId, matchType)
    }

    /**
     * pre is the URL passed to SharePreviewPop.
     */
    private fun showShareDialog(pre: String) {
        val activity = requireActivity()
        // Asks for READ_MEDIA_IMAGES with the save-permission title and text. The first callback
        // opens the preview popup over the window's decor view at 0,0, and the trailing callback
        // is empty.
        PermissionRequester.requestPermissions(activity,
            activity.getString(R.string.permission_title_save), activity.getString(R.string.permission_content_save),
            arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES), {
                SharePreviewPop(requireActivity() as BaseActivity, pre, ShareCountType.SHARE_TYPE_COMMUNITY)
                    .showAtLocation(
                        requireActivity().window?.decorView, Gravity.NO_GRAVITY, 0, 0
                    )
            }) {}
    }

    override fun showDetail(data: GenDetailModel?) {
        // Stored before bindDetail so the page listener sees the new tab flags.
        detailModel = data
        bindDetail(data)
        if (data == null) return
        // Both parts go through a string template, so a missing round or tournament name appears
        // as the text null.
        requireView().findViewById<TextView>(R.id.genDetailWeek).text = "${data.lotteryInfo?.round} ${data.tournamentInfo?.tournament_name}"

        requireView().findViewById<TextView>(R.id.genDetailTime).text = DateUtil.formatChineseMonthDayTime(data.matchInfo?.match_time)
        if(isJcBasketball){
            requireView().findViewById<WebImageView>(R.id.genDetailHomeLogo).setImageURI(data.teamInfo?.away_team_logo)
            requireView().findViewById<TextView>(R.id.genDetailHomeName).text = data.teamInfo?.away_team_name
            requireView().findViewById<WebImageView>(R.id.genDetailAwayLogo).setImageURI(data.teamInfo?.home_team_logo)
            // In basketball order, the home team sits in the away slot with the (主) prefix.
            requireView().findViewById<TextView>(R.id.genDetailAwayName).text = "(主)${data.teamInfo?.home_team_name}"
        }else{
            requireView().findViewById<WebImageView>(R.id.genDetailHomeLogo).setImageURI(data.teamInfo?.home_team_logo)
            requireView().findViewById<TextView>(R.id.genDetailHomeName).text = data.teamInfo?.home_team_name
            requireView().findViewById<WebImageView>(R.id.genDetailAwayLogo).setImageURI(data.teamInfo?.away_team_logo)
            requireView().findViewById<TextView>(R.id.genDetailAwayName).text = data.teamInfo?.away_team_name
        }
    }

    override fun getViewPager(): BlockableViewPager? {
        return viewPager
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // Computed first because bindDetail and showDetail both read it.
        isJcBasketball = matchType == "jc_basketball"

        viewPager = contentView.findViewById(R.id.vpSports)
        // Scrolling is turned off; selectTab moves the pager by setting currentItem.
        viewPager?.canScroll = false

        presenter = GenDetailPresenter()
        // Attached before setupTaskTab starts the load at the end of this method.
        presenter!!.attachView(this)

        requireView().findViewById<ImageView>(R.id.detailBack).setIntervalClickListener {
            activity?.finish()
        }

        requireView().findViewById<TextView>(R.id.detailSetWatermark).setIntervalClickListener {
            // Continues only when launchLoginIfNeeded() returns false.
            if(!UserLoginManager.instance.launchLoginIfNeeded()){
                // The VIP dialog shows only when needVip is "1" and the user's vip is not 1;
                // otherwise the watermark settings open.
                if(detailModel?.needVip == "1") {
                    if (UserLoginManager.instance.baseInfo?.vip != 1) {
                        PosterVipDialog(requireContext()).show()
                        return@setIntervalClickListener
                    }
                }
                WatermarkSettingActivity.start(requireContext())
            }
        }

        // Observed with the activity as lifecycle owner; only the latest model is kept, for the
        // poster button.
        LiveEventBus.get("gen_poster_intelligence", PosterIntelligenceModel::class.java).observe(requireActivity(), object : Observer<PosterIntelligenceModel?> {
            override fun onChanged(t: PosterIntelligenceModel?) {
                posterModel = t
            }
        })

        requireView().findViewById<TextView>(R.id.generatePoster).setIntervalClickListener {
            val currentTabTag = tabs?.getOrNull(currentTab)
            // For intelligence tabs, once the user is logged in: a VIP user with isVip "1", or any
            // user with isVip "0", gets the share popup. A non-VIP user with isVip "1", or a null
            // posterModel, gets PosterVipDialog.
            if (currentTabTag?.isIntelligence == true) {
                if(!UserLoginManager.instance.launchLoginIfNeeded()){
                    if(UserLoginManager.instance.baseInfo?.vip == 1 && posterModel?.isVip == "1"){
                        // Calling toString on a null jumpUrl yields the text "null", and that text
                        // is what reaches the popup.
                        showShareDialog(posterModel?.jumpUrl.toString())
                    } else if(posterModel?.isVip == "0"){
                        showShareDialog(posterModel?.jumpUrl.toString())
                    } else{
                        PosterVipDialog(requireContext()).show()
                    }
                }
            } else {
                // Other tabs share their own shareUrl, read at the current index.
                showShareDialog(tabs?.getOrNull(currentTab)?.shareUrl.toString())
            }
        }

        // Any matchType other than the two listed, including null, gets the default jc background.
        requireView().findViewById<AppBarLayout>(R.id.genDetailAppBarBg).setBackgroundResource(when (matchType) {
            "jc_basketball" -> R.mipmap.bg_jiji_jc_basketball
            "bd" -> R.mipmap.bg_jiji_bd
            else -> R.mipmap.bg_jiji_jc
        })
        
        UserLoginManager.instance.bindObserver(this, object : UserLoginListener {
            override fun onLoginStateChanged(loggedIn: Boolean) {
            }

            override fun onBaseInfoChanged(baseInfo: UserBaseInfoModel?) {
                // A base info change reloads with isRefresh true, keeping the chosen tab.
                setupTaskTab(true)
            }
        })
        // The first load runs with isRefresh false, so bindDetail may skip forward past empty
        // tabs.
        setupTaskTab()
    }

    /**
     * Called by the chip callbacks and both pager listeners. It keeps currentTab, chip selection,
     * the pager page and the poster bar in step.
     */
    fun selectTab(position: Int) {
        if (tabs.isNullOrEmpty()) return

        currentTab = position
        tabItems.forEach { it.selectedIndex = position }
        viewPager?.currentItem = currentTab

        // The poster button and line show when canView is "1" or isIntelligence is true; the
        // bottom padding of 50dp is added only then and reset to 0 otherwise.
        if(tabs?.getOrNull(currentTab)?.canView == "1") {
            requireView().findViewById<TextView>(R.id.generatePoster).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.topLine).visibility = View.VISIBLE
            viewPager?.setPadding(0, 0, 0, DpiUtil.dp2px(50F))
        } else if(tabs?.getOrNull(currentTab)?.isIntelligence == true) {
            requireView().findViewById<TextView>(R.id.generatePoster).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.topLine).visibility = View.VISIBLE
            viewPager?.setPadding(0, 0, 0, DpiUtil.dp2px(50F))
        } else {
            requireView().findViewById<TextView>(R.id.generatePoster).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.topLine).visibility = View.GONE
            viewPager?.setPadding(0, 0, 0, 0)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gen_detail
    }
}
