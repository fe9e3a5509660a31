/*
 * Drives a training-camp detail screen made of a header, a horizontal tab strip of
 * ExerciseDetailTabPresenter items, a ViewPager of child pages built from tab keys, and a bottom
 * action bar. initAfterCreate wires the clicks and event-bus observers, then initTaskList asks the
 * presenter to load. The ExerciseDetailView callback onDetailLoaded stores the detail, passes it
 * to initTabs to build or refresh the pages, and then fills the header, register bar and purchase
 * buttons. selectedTab, tabModels, tabViews and fragments are shared by all of these, and
 * selectTab keeps the strip and the pager on the same index.
 */
package com.nortania.modules.train.exercise.page

import android.Manifest
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.generic.RoundingParams
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.component.fragment.NoDestroyFragmentPageAdapter
import com.nortania.modules.businessbase.event.BaseEventParentViewPagerFragment
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.businessbase.webkit.h5contract.CodeMessageModel
import com.nortania.modules.home.view.BlockableViewPager
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.platform.share.view.ShareCountType
import com.nortania.modules.platform.share.view.SharePreviewPop
import com.nortania.modules.train.exercise.contract.ExerciseDetailPresenter
import com.nortania.modules.train.exercise.dialog.ContactUsDialog
import com.nortania.modules.train.exercise.model.BottomInfo
import com.nortania.modules.train.exercise.model.ExerciseDetailModel
import com.nortania.modules.train.exercise.model.ExerciseEventContentModel
import com.nortania.modules.train.exercise.vh.ExerciseDetailTabPresenter
import com.nortania.sk.R
import app.nav.SpecialUrlRouter
import app.permission.PermissionRequester
import java.util.Calendar

class ExerciseDetailFragment : BaseEventParentViewPagerFragment(), ExerciseDetailView {

  /**
   * Filled from the intent. When campIndex is non-empty it is parsed with toInt wherever it is
   * used, so it must be a decimal integer string.
   */
  @BindIntentParam(key = "camp_id") private var campId: String? = null
  @BindIntentParam(key = "camp_index") private var campIndex: String? = null
  private var viewPager: BlockableViewPager? = null
  private var pageAdapter: NoDestroyFragmentPageAdapter? = null
  private var presenter: ExerciseDetailPresenter? = null

  /**
   * Stays null until initTabs receives a non-empty list, and selectTab does nothing before then.
   */
  private var tabModels: List<CommonTabModel>? = null
  private var selectedTab = 0
  private var detailModel: ExerciseDetailModel? = null
  /**
   * Set after the first non-null detail, so a later reload no longer lets the response's default
   * tab override selectedTab.
   */
  private var dataLoaded = false

  /**
   * Kept so that a reload can push fresh detail into the existing pages instead of rebuilding
   * them.
   */
  private var chatFragment: ExerciseChatFragment? = null
  private var contentFragment: ExerciseContentFragment? = null
  private var taskFragment: ExerciseTaskFragment? = null

  /**
   * Set only by the content bottom-refresh event, and updateBottomButtons acts only when both are
   * set.
   */
  private var showBottom = false
  private var bottomInfo: BottomInfo? = null
  /**
   * Holds one page per tab, in tab order, so a pager position equals a tab index. A non-empty list
   * is how initTabs tells a reload apart from the first build.
   */
  private val fragments = ArrayList<Fragment>()
  /**
   * These defaults apply until initTabs finds the "content" and "work" tab keys. They drive
   * bottom-bar visibility, the "no_sign_in" action and the work-tab URL rewrite.
   */
  private var contentTabIndex = 1
  private var workTabIndex = 2

  private val tabViews = ArrayList<ExerciseDetailTabPresenter>()
  private val taskAdapter = CommonSelfRefreshAdapter()
  /**
   * Corner radius in pixels for the cover image, derived from 5dp.
   */
  private val roundRadius = DpiUtil.dp2px(5f).toFloat()

  private fun refreshTabViews() {
    // The list is cleared first so that a reload replaces the presenters instead of appending to
    // them. Each new presenter starts from the current selectedTab.
    tabViews.clear()
    tabModels?.forEach { tab ->
      tabViews.add(ExerciseDetailTabPresenter(tab, selectedTab) {
        //先按各自下标刷新，再选中点击的tab
        tabViews.forEachIndexed { index, tabView -> tabView.selectedIndex = index }
        selectTab(it)
      })
    }
    taskAdapter.setDataList(tabViews)
  }

  private fun initTabs(tabResponse: CommonTabResponse?, data: ExerciseDetailModel?) {
    // A null response or an empty list returns early and leaves any previously built tabs
    // untouched.
    if (tabResponse == null) return
    val tabs = tabResponse.list
    if (tabs.isNullOrEmpty()) return
    tabModels = tabs
    // When campType is "3" and canView is "0", swiping is blocked and the mantle view over the
    // tabs is shown. Clicking the mantle toasts privateTips.
    viewPager?.canScroll = !(detailModel?.campType == "3" && detailModel?.canView == "0")
    view?.findViewById<View>(R.id.detailTabLayoutMantle)?.visibility = if(detailModel?.campType == "3" && detailModel?.canView == "0")View.VISIBLE else View.GONE

    // Reload path: existing pages receive the new detail, web pages auto-refresh and the strip is
    // rebuilt. The pager, its adapter and its listeners are not recreated, so this early return
    // also skips re-registering the bus observer.
    if (fragments.size > 0) {
      chatFragment?.updateExerciseDetail(data)
      contentFragment?.applyDetail(data,true)
      taskFragment?.applyDetail(data,true)
      for (it in fragments) {
        if (it is ExerciseWebFragment) {
          it.getRefreshLayout()?.autoRefresh()
        }
      }
      refreshTabViews()
      if(!campIndex.isNullOrEmpty())
      {
        selectTab(campIndex!!.toInt())
      }
      return
    }
    requireView().findViewById<TextView>(R.id.detailTitle).text = data?.campName ?: ""
    val tab = tabResponse.tab
    // campIndex wins whenever it is set. Otherwise the tab whose key equals the response's tab is
    // selected, but only before the first load. Example: keys [msg, content, work] with tab "work"
    // and no campIndex give selectedTab 2, contentTabIndex 1 and workTabIndex 2.
    tabs.forEachIndexed { index, model ->
      if(!campIndex.isNullOrEmpty())
      {
        selectedTab = campIndex!!.toInt()
      } else if (model.tab == tab && !dataLoaded) {
        selectedTab = index
      }
      // "msg", "content", "work" and "desc" get dedicated pages, and every other key becomes a web
      // page that loads the tab's jumpUrl.
      when (model.tab) {
        "msg" -> ExerciseChatFragment().also { f ->
          f.setExerciseInfo(data)
          chatFragment = f
          fragments.add(f)
        }
        "content" -> {
          contentTabIndex = index
          ExerciseContentFragment().also { f ->
            f.applyDetail(data)
            contentFragment = f
            fragments.add(f)
          }
        }
        "work" -> {
          workTabIndex = index
          ExerciseTaskFragment().also { f ->
            f.applyDetail(data)
            taskFragment = f
            fragments.add(f)
          }
        }
        "desc" -> fragments.add(IntroduceFragment(data?.desc))
        else -> fragments.add(ExerciseWebFragment().also { f ->
          f.setTabData(null, model.jumpUrl, CommonTabModel())
        })
      }
    }
    refreshTabViews()
    // The adapter is created only once, over the same fragments list.
    pageAdapter = NoDestroyFragmentPageAdapter(childFragmentManager, fragments)
    viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      override fun onPageSelected(position: Int) {
        // In the locked state this listener ignores page changes. Otherwise it records the
        // position and syncs the strip.
        if (detailModel?.campType == "3" && detailModel?.canView == "0")
        {

        }
        else
        {
          super.onPageSelected(position)
          setSelectedTab(position)
          selectTab(position)
        }
      }
    })
    viewPager?.adapter = pageAdapter
    // Runs after the adapter is set, so currentItem has pages to move to.
    selectTab(selectedTab)
    viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
      ) {
      }

      // Runs regardless of the lock check above and keeps the bottom bar in step with the current
      // page.
      override fun onPageSelected(position: Int) {
        selectTab(position)
        updateBottomButtons()
      }

      override fun onPageScrollStateChanged(state: Int) {}
    })
    // The key includes the detail id, and the observer is tied to the view lifecycle. Events are
    // dropped while canView is "0".
    LiveEventBus
      .get("exercise_content_bottom_refresh_${detailModel?.id}", ExerciseEventContentModel::class.java)
      .observe(viewLifecycleOwner) { model ->
        if(detailModel?.canView=="0")return@observe
        setBottomInfo(model.bottomInfo)
        setShowBottom(true)
        updateBottomButtons()
        requireView().findViewById<TextView>(R.id.workAction).text = bottomInfo?.title
        requireView().findViewById<TextView>(R.id.workAction).setIntervalClickListener {
          // The type is read at click time. "can_sign_in" opens DoTaskActivity, "no_sign_in" jumps
          // to the work tab and its own sub-tab, "finished" routes to jumpUrl, and any other type
          // does nothing.
          when(bottomInfo?.type){
            "can_sign_in"->{
              DoTaskActivity.start(it.context, campId = detailModel?.id)
            }
            "no_sign_in"->{
              selectTab(workTabIndex)
              taskFragment?.selectMyTab()

            }
            "finished"->{
              SpecialUrlRouter.route(requireContext(),bottomInfo?.jumpUrl)
            }
          }
        }
      }
  }

  /**
   * Must run after the presenter is created, because it triggers the first load.
   */
  private fun initTaskList() {
    val list = requireView().findViewById<ArenaRecyclerView>(R.id.taskTab)
    list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    list.setDefault()
    list.adapter = taskAdapter
    presenter?.loadDetailAndTab(campId)
  }

  private fun updateRegisterBar(
    showBar: Boolean,
    txt: String? = null,
    countDownTime: Long? = null
  ) {
    // When shown, the cover image keeps rounded corners only at the top, and exeRegNow appears
    // only when txt is "0" (callers pass canView). When hidden, all four corners are rounded.
    if (showBar) {
      requireView().findViewById<TextView>(R.id.exeRegNow).visibility = if(txt == "0")View.VISIBLE else View.GONE
      requireView().findViewById<LinearLayout>(R.id.exeRegLayout).visibility = View.VISIBLE
      //圆角
      requireView().findViewById<WebImageView>(R.id.exeBgImg).apply {
        setRoundingParmas(RoundingParams().apply {
          setCornersRadii(roundRadius, roundRadius, 0f, 0f)
        })
      }

    } else {
      requireView().findViewById<LinearLayout>(R.id.exeRegLayout).visibility = View.GONE
      requireView().findViewById<WebImageView>(R.id.exeBgImg).apply {
        setRoundingParmas(RoundingParams().apply {
          setCornersRadii(roundRadius, roundRadius, roundRadius, roundRadius)
        })
      }
    }
  }

  private fun showContactDialog() {
    ContactUsDialog(requireContext(), detailModel?.kfInfo).show()
  }

  private fun updateBottomButtons() {
    // Example: with contentTabIndex 1 and selectedTab 2, contact, background, line and workAction
    // all become GONE. Only the content tab shows them.
    val tabVisible = if (selectedTab == contentTabIndex)
      android.view.View.VISIBLE
    else
      android.view.View.GONE
    // The pay buttons are always hidden in this branch. The method changes nothing until the
    // bottom-refresh event has set both fields.
    if (showBottom && bottomInfo != null) {
      requireView().findViewById<TextView>(R.id.payJoinExercisePrice).visibility = android.view.View.GONE
      requireView().findViewById<TextView>(R.id.payJoinExercise).visibility = android.view.View.GONE
      requireView().findViewById<LinearLayout>(R.id.contactUs).visibility = tabVisible
      requireView().findViewById<View>(R.id.viewBg).visibility = tabVisible
      requireView().findViewById<View>(R.id.viewLine).visibility = tabVisible
      requireView().findViewById<TextView>(R.id.workAction).visibility = tabVisible
    }
  }

  /**
   * Applies the given visibility to the pay and contact views but always hides workAction. Only
   * updateBottomButtons can show workAction.
   */
  private fun setBottomButtonsVisible(visibility: Int) {
    requireView().findViewById<TextView>(R.id.payJoinExercisePrice).visibility = visibility
    requireView().findViewById<TextView>(R.id.payJoinExercise).visibility = visibility
    requireView().findViewById<LinearLayout>(R.id.contactUs).visibility = visibility
    requireView().findViewById<View>(R.id.viewBg).visibility = visibility
    requireView().findViewById<View>(R.id.viewLine).visibility = visibility
    requireView().findViewById<TextView>(R.id.workAction).visibility = android.view.View.GONE
  }

  /**
   * Shows the share preview popup only after READ_MEDIA_IMAGES is granted, and the denial callback
   * does nothing. The host activity must be a BaseActivity for the cast to succeed.
   */
  private fun showShareDialog(pre: String) {
    val act=requireActivity();
    PermissionRequester.requestPermissions(
      act,
      act.getString(R.string.permission_title_save),
      act.getString(R.string.permission_content_save),
      arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
      {
        val window = SharePreviewPop(
          requireActivity() as BaseActivity,
          pre,
          ShareCountType.SHARE_TYPE_COMMUNITY
        )
        window.showAtLocation(requireActivity().window?.decorView, Gravity.NO_GRAVITY, 0, 0)
      },
      { })
  }


  override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
    // viewPager and presenter must be assigned before initTaskList, which calls the presenter.
    viewPager = contentView.findViewById<BlockableViewPager>(R.id.viewPager)
    presenter = ExerciseDetailPresenter().apply { setView(this@ExerciseDetailFragment) }
    requireView().findViewById<ImageView>(R.id.detailBack).apply {
      setIntervalClickListener { activity?.finish() }
    }
    requireView().findViewById<LinearLayout>(R.id.contactUs).setIntervalClickListener {
      showContactDialog()
    }
    requireView().findViewById<TextView>(R.id.payJoinExercise).setIntervalClickListener {
      val userLoginManager = UserLoginManager.instance;//调用懒单例

      // Routes to the detail's jumpUrl only when launchLoginIfNeeded returns false.
      if(!userLoginManager.launchLoginIfNeeded())
      {
        SpecialUrlRouter.route(requireContext(),detailModel?.jumpUrl)
      }
    }
    requireView().findViewById<View>(R.id.detailTabLayoutMantle).setIntervalClickListener {
      ArenaToast.toast("${detailModel?.privateTips}")
    }
    requireView().findViewById<TextView>(R.id.detailTopShareBt).setIntervalClickListener {
      showShareDialog("${detailModel?.shareUrl}")
    }
    initTaskList()

    // Value 1 reloads, selects tab 1 and notifies exercise_detail_refresh_out_list. Value 2
    // reloads and selects tab 2. Other values are ignored. The tab switch happens against the
    // current tabs, before the reload result arrives.
    LiveEventBus.get("web_need_refresh", Int::class.java)
      .observe(viewLifecycleOwner) {

        when(it)
        {
          1->{
            presenter?.loadDetailAndTab(campId)
            selectTab(1)
            LiveEventBus.get<Any>("exercise_detail_refresh_out_list").post(1)
          }
          2->{
            presenter?.loadDetailAndTab(campId)
            selectTab(2)
          }
        }
      }

    LiveEventBus.get("exercise_detail_contact_us", Any::class.java)
      .observe(viewLifecycleOwner) {
        showContactDialog()
      }
    LiveEventBus.get("exercise_detail_select_index", CodeMessageModel::class.java)
      .observe(viewLifecycleOwner) {
        // A code selects that tab. A message is appended to the work tab's jumpUrl, and the page
        // reloads only if the work page is a web page. Example: url "u" with message "m" becomes
        // "u&tab=m".
        it.code?.let {
          selectTab(it)
        }
        //动态跳转solution
        it.message?.let {
          fragments.getOrNull(workTabIndex)?.apply {
            if(this is ExerciseWebFragment){
              var url=tabModels?.getOrNull(workTabIndex)?.jumpUrl+"&tab="+it
              setTabData(null, url, CommonTabModel())
              loadJumpUrl()
            }
          }
        }


      }
  }


  override fun getLayoutId() = R.layout.arena_fragment_exercise_detail
  override fun getViewPager(): BlockableViewPager? = viewPager
  /**
   * Expose the bottom-bar info and the resolved work-tab index.
   */
  fun getBottomInfo()=bottomInfo
  fun getWorkTabIndex()=workTabIndex

  fun setBottomInfo(bottomInfo: BottomInfo?) {
    this.bottomInfo = bottomInfo
  }

  fun setSelectedTab(position: Int) {
    selectedTab = position
  }

  fun selectCampIndex(index: String) {
    // Stored so that later reloads through initTabs reselect the same index.
    campIndex = index
    selectTab(index.toInt())
  }

  fun setShowBottom(show: Boolean) {
    showBottom = show
  }

  //选中tab
  fun selectTab(position: Int) {
    // Sets every presenter's selectedIndex to the same position and moves the pager. ViewPager
    // reports onPageSelected only on an actual change, so re-entry from its listeners stops after
    // one round.
    tabModels?.takeIf { it.isNotEmpty() }?.let {
      selectedTab = position
      tabViews.forEach { it.selectedIndex = position }
      viewPager?.currentItem = selectedTab
    }
  }

  override fun onDetailLoaded(detail: ExerciseDetailModel?, tabResponse: CommonTabResponse?) {
    detailModel = detail
    // initTabs runs even for a null detail, but everything below needs a non-null detail.
    initTabs(tabResponse, detail)
    detail?.let { data ->
      dataLoaded = true
      val showInvitation = (data.isShowInvite == "1")
      val bgImage = requireView().findViewById<android.widget.ImageView>(R.id.jumpInvitation)
      if (showInvitation) {
        bgImage.setIntervalClickListener { SpecialUrlRouter.route(requireContext(),data.inviteJumpUrl) }
        bgImage.visibility = View.VISIBLE
      } else {
        bgImage.visibility = View.GONE
      }

      // canView "1" hides the purchase buttons. Otherwise the load rule below decides whether the
      // prices are shown.
      if(data.canView=="1"){
        setBottomButtonsVisible(View.GONE)
      }else{
        val startTime = data.startTime ?: 0L
        // Times are compared in seconds. isExpired is true once now reaches startTime, and a
        // missing startTime counts as 0, so it is already expired.
        var isExpired = Calendar.getInstance().timeInMillis / 1000 >= startTime
        val hasOrder = (data.userRole?.toInt() ?: 0) > 0
        //无角色时：类型2一直显示价格，类型1在开始时间前显示
        val load = when {
          // Example: with no order, campType "1" shows prices before the start time and hides them
          // after it. campType "3" never shows them, and campType "2" always does.
          hasOrder -> false
          data.campType == "2" -> true
          isExpired -> false
          else -> data.campType == "1"
        }
        if(load){
          requireView().findViewById<TextView>(R.id.payJoinExercisePrice).text =
            "VIP入营${data.vipAmount}百科币"
          requireView().findViewById<TextView>(R.id.payJoinExercise).text =
            "立即入营：${data.orderAmount}百科币"
        }
        setBottomButtonsVisible(if (load) View.VISIBLE else View.GONE)

      }
      requireView().findViewById<WebImageView>(R.id.exeBgImg).setImageURI(data.coverPic)
      // Requires a non-empty numeric orderNum. Here it only changes the detailNum text.
      val hasJoin = data.orderNum?.isNotEmpty() == true && data.orderNum!!.toInt() > 0
      if (hasJoin) {
        requireView().findViewById<LinearLayout>(R.id.exeJoinLayout).visibility = View.GONE

      } else {
        requireView().findViewById<LinearLayout>(R.id.exeJoinLayout).visibility = View.GONE
      }
      requireView().findViewById<TextView>(R.id.detailTopTitle).text = data.campName
      requireView().findViewById<TextView>(R.id.detailSubTitle).text = data.subName
      // Example: detailNum 12 with orderNum "30" gives "已更新12天 | 30人已入营".
      requireView().findViewById<TextView>(R.id.detailNum).text =
        "已更新${data.detailNum}天" +
            if (hasJoin) " | ${data.orderNum}人已入营" else ""

      requireView().findViewById<TextView>(R.id.exeCampStatus).visibility = View.GONE

      when (data.campType) {
        "3", "1" -> {
          val current = Calendar.getInstance().timeInMillis / 1000
          val start = data.startTime ?: 0L
          // Example: start 1000 with now 999 gives 0 and shows the bar, while now 1000 gives -1
          // and hides it. campType "2" always hides the bar, and other types leave it unchanged.
          val leftTime = start - current - 1
          if (leftTime < 0) {
            updateRegisterBar(false)
          } else {
            updateRegisterBar(true, data.canView, data.startTime)
          }
        }

        "2" -> {
          updateRegisterBar(false)
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
