/*
 * Shows one live stream's detail screen. initAfterCreate creates a LivePlayPresenter, attaches
 * this fragment as its view and asks it to load the info for liveId. The presenter reports back
 * through onLiveDetailLoaded and onLiveInfoChanged, and both pass into updateLiveState.
 * updateLiveState compares status and streamStatus with the last applied liveModel and starts or
 * stops a V2TXLivePlayerImpl, keeping the last non-empty URL in currentPullUrl. Tabs become child
 * fragments in a ViewPager kept in step with a tab layout through tabIndex, app background events
 * pause and resume the player, and a full-screen toggle rotates the picture and hides the
 * surrounding views.
 */
package com.nortania.modules.train.live

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.common.time.DateUtil
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.component.activity.GlobalAppState
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businesscommon.article.action.ShareHelper
import com.nortania.modules.home.business.web.HomePageWebFragment
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.main.service.notification.NotificationDialogHelper
import com.nortania.modules.match.business.soccer.manager.MyPagerAdapter
import com.nortania.modules.train.live.chat.LivePlayPresenter
import com.nortania.modules.train.live.model.LiveBasicModel
import com.nortania.modules.train.live.model.PullUrl
import com.nortania.sk.R
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePlayer
import com.tencent.live2.V2TXLivePlayerObserver
import com.tencent.live2.impl.V2TXLivePlayerImpl

import kotlinx.android.synthetic.main.fragment_pull_layout.*

class PagePullFragment : BaseFragment(), LiveDetailView {
    // Created in initAfterCreate with the hosting activity; used only by the share button.
    private var shareHelper: ShareHelper? = null
    // Set in initAfterCreate once it has its view and has started loading; released in onDestroy
    // before the player is stopped.
    private var presenter: LivePlayPresenter? = null
    private var descFragment: LiveDescFragment? = null
    private var chatFragment: LiveChatFragment? = null
    // Index of the selected tab. initTabs sets it to the entry whose tab equals the response's
    // tab, and both tab listeners overwrite it on selection.
    private var tabIndex = 0
    // Last model applied by updateLiveState; only its status and streamStatus are compared against
    // incoming updates.
    private var liveModel: LiveBasicModel? = null
    // Null until the first startPlay. Each startPlay stops the previous instance and replaces it
    // with a new one.
    private var player: V2TXLivePlayerImpl? = null
    // Last non-empty pull URL seen; the error retry and updates that carry no URL fall back to it.
    private var currentPullUrl: String? = null

    // Bound through BindIntentParam under the key liveId; passed to the presenter and chat
    // fragment and used as the share id.
    @BindIntentParam(key = "liveId")
    private var liveId: String? = null
    // Copied from model.isSubscribe; the subscribe button reacts only when it equals "1".
    private var isSubscribed: String? = null
    // Receives whatever LiveChatFragment passes to the callback given to its constructor.
    private var backgroundFlag: Boolean? = null
    // Flipped by toggleFullScreen; while true, updateLiveState keeps the cover hidden even when
    // playback stops.
    private var fullScreen = false

    fun getLiveId(): String? = liveId

    // Filled by initTabs in list order, so page index n shows the fragment for tab title n.
    private val fragments = ArrayList<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_pull_layout
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    // The view is attached to the presenter before loadLiveInfo is called, so loaded results have
    // somewhere to go.
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        initImmersionBar()
        val p = LivePlayPresenter()
        p.setView(this)
        p.loadLiveInfo(liveId)
        this.presenter = p
        detailBack.setIntervalClickListener {
            activity?.finish()
        }

        liveSubscribe.setIntervalClickListener {
            // When showLiveDialog returns no dialog, leaveLive is called instead of showing
            // anything.
            if (isSubscribed == "1") {
                val dialog =
                    NotificationDialogHelper.showLiveDialog(context as BaseActivity)
                dialog?.show()
                if (dialog == null) {
                    presenter?.leaveLive(getLiveId())
                }
            }
        }
        shareHelper = ShareHelper(false, false, false, false, true)
        shareHelper?.setActivity(activity)

        detailTopShareBt.setIntervalClickListener {
            // getLiveId()!! requires liveId to be non-null at click time; otherwise this throws.
            shareHelper?.toShare("live_detail", mutableMapOf("live_id" to getLiveId()!!), "", getLiveId())
        }

        // Observed with this fragment as lifecycle owner; BACKGROUND pauses, and every other state
        // resumes.
        LiveEventBus.get("app_state", GlobalAppState::class.java).observe(this, Observer {
            pauseOrResumePlayer(it == GlobalAppState.BACKGROUND)
        })

        fullScreenView.setIntervalClickListener {
            toggleFullScreen()
        }

        // The player area keeps a 375:210 ratio of the screen width; for a 1080 px wide screen,
        // 210*1080/375 = 604.8, truncated to 604 px.
        val params = livePlayView.layoutParams as ConstraintLayout.LayoutParams
        params.width = ScreenUtils.getScreenWidth()
        params.height = (210 * ScreenUtils.getScreenWidth() / 375)
        livePlayView.layoutParams = params
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // reset clears earlier bar settings before the white status bar with dark font is applied.
        ImmersionBar.with(this)
            .reset()
            .statusBarView(playStatusBar)
            .statusBarColor(R.color.status_bar_white)
            .statusBarDarkFont(true, 0.2f)
            .keyboardEnable(true)
            .navigationBarWithKitkatEnable(true)
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        stopPlayer()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }


    // Returns early on a null response or an empty list. Otherwise it builds the title array and
    // the fragment list side by side: "msg" makes the chat fragment, "desc" the description
    // fragment, any other tab a web fragment for its jumpUrl. For example, with tabs [desc, msg]
    // and response tab "msg", tabIndex becomes 1.
    private fun initTabs(data: CommonTabResponse?, model: LiveBasicModel?) {
        if (data == null || data.list.isNullOrEmpty()) return
        val targetTab = data.tab
        val arr = arrayOfNulls<String>(data.list?.size ?: 0)
        data.list?.forEachIndexed { index, t ->
            if (t.tab == targetTab)
                tabIndex = index

            arr[index] = t.tabName
            when (t.tab) {
                "msg" -> {
                    chatFragment = LiveChatFragment {
                        backgroundFlag = it
                    }
                    chatFragment?.setup(liveId, model)
                    fragments.add(chatFragment!!)
                }

                "desc" -> {
                    descFragment = LiveDescFragment()
                    fragments.add(descFragment!!)
                }

                else -> {
                    val fragment = HomePageWebFragment()
                    fragment.showTab(null, t.jumpUrl, CommonTabModel())
                    fragments.add(fragment)
                }
            }
        }
        pullViewPager?.adapter =
            MyPagerAdapter(childFragmentManager, arr, fragments)
        // A limit equal to the page count keeps every tab's fragment alive while swiping.
        pullViewPager?.offscreenPageLimit = fragments.size
        pullPageTabLayout.setTabData(arr)
        // Selecting a tab moves the pager; the pager listener below moves the tab layout back, so
        // either control keeps tabIndex and the other in step.
        pullPageTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                setTabIndex(position)
                pullViewPager?.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        pullViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                setTabIndex(position)
                pullPageTabLayout.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The initial selection is applied after both listeners are attached and the adapter is
        // set.
        pullPageTabLayout.currentTab = tabIndex
        pullViewPager?.currentItem = tabIndex
    }

    // The cover image is requested first; updateLiveState then decides whether it stays visible.
    private fun loadCover(data: LiveBasicModel?, pullUrl: String?) {
        Glide.with(this).load(data?.coverPic).centerCrop()
            .into(coverView)
        updateLiveState(data, pullUrl)
    }

    private fun updateLiveState(data: LiveBasicModel?, pullUrl: String?) {
        // An empty or null URL never overwrites a known one, so a status-only update still plays
        // the previous stream.
        if (!pullUrl.isNullOrEmpty())
            currentPullUrl = pullUrl
        // Runs only when status or streamStatus differs from the last applied model, so repeated
        // identical updates change nothing. liveModel is stored after the UI is updated, and the
        // ended branch stores it before returning early. A live stream with no URL yet is not
        // stored, so the next update, which may bring the URL, tries again.
        if (liveModel?.status != data?.status || liveModel?.streamStatus != data?.streamStatus) {
            //直播已结束
            if (data?.status == "3") {
                liveModel = data
                presenter?.stopPulling()
                stopPlayer()
                if (fullScreen) coverView.visibility = View.GONE
                else coverView.visibility = View.VISIBLE

                fullScreenView.visibility = View.GONE

                liveOverHint.visibility = View.VISIBLE
                hintView.text = "直播已结束"
                hintView.setOnClickListener(null)
                return
            }

            liveOverHint.visibility = View.GONE
            hintView.setOnClickListener(null)

            if (data?.streamStatus == "2") {
                fullScreenView.visibility = View.VISIBLE
                // Uses currentPullUrl, which holds this update's URL or the last known one.
                // startPlay does nothing when it is null or empty.
                startPlay(currentPullUrl)
                if (currentPullUrl.isNullOrEmpty()) return
            }
            // streamStatus "1" stops playback and shows the cover unless in full screen; values
            // other than "1", "2" and status "3" only store the model.
            if (data?.streamStatus == "1") {
                stopPlayer()
                fullScreenView.visibility = View.GONE
                if (fullScreen) coverView.visibility = View.GONE
                else coverView.visibility = View.VISIBLE
            }
            liveModel = data
        }
    }

    // Does nothing for a null or empty URL. Otherwise it discards the old player, then sets the
    // render view, observer, fill mode and cache limits of 1.0 and 5.0 on the new one before
    // startLivePlay.
    private fun startPlay(pullUrl: String?) {
        if (!pullUrl.isNullOrEmpty()) {
            Log.i("kade", "init player")
            player?.stopPlay()
            loading.visibility = View.VISIBLE
            player = V2TXLivePlayerImpl(requireContext())
            player?.setRenderView(livePlayView)
            player?.setObserver(object : V2TXLivePlayerObserver() {
                // Shows a retry hint. Tapping it clears the hint and its listener, then restarts
                // with currentPullUrl, which may have changed since the error.
                override fun onError(
                    player: V2TXLivePlayer?,
                    code: Int,
                    msg: String?,
                    extraInfo: Bundle?
                ) {
                    super.onError(player, code, msg, extraInfo)
                    liveOverHint.visibility = View.VISIBLE
                    loading.visibility = View.GONE
                    hintView.text = "网络错误，点击重试"
                    hintView.setIntervalClickListener {
                        liveOverHint.visibility = View.GONE
                        hintView.setOnClickListener(null)
                        startPlay(currentPullUrl)
                    }
                }

                override fun onVideoLoading(player: V2TXLivePlayer?, extraInfo: Bundle?) {
                    super.onVideoLoading(player, extraInfo)
                    Log.i("kade", "onVideoLoading")
                    loading.visibility = View.VISIBLE
                }

                override fun onVideoPlaying(
                    player: V2TXLivePlayer?,
                    firstPlay: Boolean,
                    extraInfo: Bundle?
                ) {
                    super.onVideoPlaying(player, firstPlay, extraInfo)
                    // The cover is hidden only on the first frame of this player; the loading
                    // indicator is hidden on every playing callback.
                    if (firstPlay) {
                        coverView.visibility = View.GONE
                    }
                    loading.visibility = View.GONE
                    Log.i("kade", "startPlay")
                }
            })
            player?.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill)
            player?.setCacheParams(1.0f, 5.0f)
            player?.startLivePlay(pullUrl)
            Log.i("kade", "startLoading")
        }
    }

    // Audio and video are paused before stopPlay. Any exception is caught, so callers such as
    // onDestroy and updateLiveState carry on.
    private fun stopPlayer() {
        try {
            player?.pauseAudio()
            player?.pauseVideo()
            player?.stopPlay()
        } catch (e: Exception) {
        }
    }

    // Entering full screen rotates the picture 90 degrees, hides the status bar, title, chat,
    // pager and count, and sets the player size to MATCH_PARENT. Leaving reverses each step and
    // restores the 375:210 size.
    private fun toggleFullScreen() {
        fullScreen = !fullScreen
        if (fullScreen) {
            player?.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation90)
            setStatusBarVisibility(View.GONE)
            detailTitleLayout.visibility = View.GONE
            chatLayout.visibility = View.GONE
            pullViewPager.visibility = View.GONE
            pullClientCountView.visibility = View.GONE
            val params = livePlayView.layoutParams as ConstraintLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            player?.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0)
            setStatusBarVisibility(View.VISIBLE)
            detailTitleLayout.visibility = View.VISIBLE
            chatLayout.visibility = View.VISIBLE
            pullViewPager.visibility = View.VISIBLE
            pullClientCountView.visibility = View.VISIBLE
            val params = livePlayView.layoutParams as ConstraintLayout.LayoutParams
            params.width = ScreenUtils.getScreenWidth()
            params.height = (210 * ScreenUtils.getScreenWidth() / 375)
            livePlayView.layoutParams = params
        }
    }

    // Pauses or resumes audio and video together; does nothing before the first startPlay.
    private fun pauseOrResumePlayer(isPause: Boolean) {
        if (isPause) {
            player?.pauseAudio()
            player?.pauseVideo()
        } else {
            player?.resumeAudio()
            player?.resumeVideo()
        }
    }

    // Ignored when data is null. initTabs must run before requestDesc, because descFragment only
    // exists once a "desc" tab has been built; without such a tab the request is skipped.
    override fun onLiveDetailLoaded(data: LiveBasicModel?, tabs: CommonTabResponse?, url: String?) {
        data?.let { model ->
            isSubscribed = model.isSubscribe
            detailTitle.text = model.liveName
            pullClientCountView.text =
                (if (model.status == "1") "预约 " else "人数 ") + "${model.userNum}"
            liveSubscribe.visibility =
                if (model.isSubscribe == "2") View.GONE else View.VISIBLE
            // The start-time row is shown, with its text filled, only when status is "1".
            liveSubLayout.visibility =
                if (model.status == "1") {
                    liveStartTime.text =
                        DateUtil.formatChineseMonthDayTime(model.startTime) + "开启直播"
                    View.VISIBLE
                } else View.GONE
            loadCover(model, url)
            initTabs(tabs, model)
            descFragment?.requestDesc(model.desc)
        }
    }

    // The chat fragment gets every update, even when updateLiveState later finds no change in
    // status or streamStatus.
    override fun onLiveInfoChanged(data: LiveBasicModel?, url: PullUrl?) {
        chatFragment?.setLiveInfo(data)
        updateLiveState(data, url?.pullUrl)
    }

    override fun onBackPressed() {
    }

    // VISIBLE restores the real status bar height and white color; any other value collapses the
    // placeholder to zero height, makes it transparent and hides the status bar. The changed
    // params are reassigned afterwards so the new height takes effect.
    fun setStatusBarVisibility(visibility: Int) {
        val params = playStatusBar.layoutParams
        val color: Int
        val hide: BarHide
        if (visibility == View.VISIBLE) {
            params.height = ImmersionBar.getStatusBarHeight(this)
            // color resource id of the visible status bar
            color = R.color.status_bar_white
            hide = BarHide.FLAG_SHOW_BAR
        } else {
            params.height = 0
            color = com.nortania.core.R.color.c_transparent
            hide = BarHide.FLAG_HIDE_STATUS_BAR
        }
        ImmersionBar.with(this)
            .statusBarView(playStatusBar)
            .hideBar(hide)
            .statusBarColor(color)
            .init()
        playStatusBar.layoutParams = params
    }

    // Stores the index only; callers move the pager or tab layout themselves.
    fun setTabIndex(index: Int) {
        tabIndex = index
    }

    // The success dialog shows only if the helper returns one, but the subscribe button is hidden
    // either way.
    override fun showSubscribeDialog() {
        NotificationDialogHelper.showLiveSuccessDialog(
            activity as BaseActivity,
            "直播开始后，会第一时间推送通知您"
        )?.show()
        liveSubscribe.visibility =
            View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
