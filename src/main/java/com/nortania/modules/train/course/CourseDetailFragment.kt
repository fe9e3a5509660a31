/*
 * Shows one course or replay: a video player for the current section, purchase and free-unlock
 * controls, and a list that stacks section items above comments. initAfterCreate wires the views
 * and creates a CourseDetailPresenter, which loads data and reports back through onCourseLoaded,
 * onCommentsLoaded, onInsufficientBalance and onBuySuccess. onCourseLoaded stores courseModel and
 * inviteInfo, which the purchase and free dialogs read later, and then binds the first section
 * without user intent. The presenter's section callback, the play button and the blank cover all
 * follow the same rule: a section whose is_free is "1" is played and reported with a play stat,
 * and any other section keeps the cover and opens checkPurchase. A purchase or a login change
 * reloads the whole detail.
 */
package com.nortania.modules.train.course

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.callback.ConfigText
import com.mylhyl.circledialog.callback.ConfigTitle
import com.mylhyl.circledialog.params.ButtonParams
import com.mylhyl.circledialog.params.TextParams
import com.mylhyl.circledialog.params.TitleParams
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.global.DomainState
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.groupadapter.ChildAdapter
import com.nortania.core.view.rv.groupadapter.GroupAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.businesscommon.article.action.ShareHelper
import com.nortania.modules.home.business.video.PlaybackListener
import com.nortania.modules.home.business.video.VideoPlayView
import com.nortania.modules.home.business.video.model.CommonVideoModel
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.wallet.page.WalletActivity
import com.nortania.modules.mine.service.UserLoginListener
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.course.dialog.CourseFreeDialog
import com.nortania.modules.train.course.dialog.CourseNeedShareDialog
import com.nortania.modules.train.course.dialog.CourseNeedVipDialog
import com.nortania.modules.train.course.model.CommentModel
import com.nortania.modules.train.course.model.CourseInviteInfo
import com.nortania.modules.train.course.model.CourseModelResp
import com.nortania.modules.train.course.model.CourseVideoSectionModel
import com.nortania.modules.train.course.presenter.CourseDetailPresenter
import com.nortania.modules.train.course.page.InputCommentActivity
import com.nortania.modules.train.home.model.VideoPlayStatRequest
import com.nortania.modules.train.lecture.LectureDetailActivity
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import app.analytics.EventTracker

/**
 * setCourseInfo must run before initAfterCreate, because courseId and source are passed straight
 * to the presenter there and source picks the title and which author, share and comment controls
 * stay visible.
 */
class CourseDetailFragment : BaseFragment(), CourseDetailView {

    /**
     * The share button force-unwraps this, so it must be non-null by the time sharing is tapped.
     */
    private var courseId: String? = null
    /**
     * Null or empty means a regular course. "camp" and "live" hide the author, hot comments and
     * comment writing. Only "live" changes the title and the share type.
     */
    private var source: String? = null
    /**
     * Start position handed to every setVideo call; nothing in this class changes it from 0.
     */
    private var playPosition: Long = 0L
    private var presenter: CourseDetailPresenter? = null
    /**
     * Set by bindSectionVideo. The play button's free check reads it, so the button acts on the
     * section bound most recently.
     */
    private var currentSection: CourseVideoSectionModel? = null
    /**
     * Last non-null model from onCourseLoaded. Until the first load it is null, so checkPurchase
     * treats the user as non-VIP and the price dialog shows a null price.
     */
    private var courseModel: CourseModelResp? = null
    /**
     * Taken from courseModel.invite; decides whether the free button opens the free dialog or the
     * share dialog.
     */
    private var inviteInfo: CourseInviteInfo? = null
    private var shareHelper: ShareHelper? = null

    private val videoTag = "course_detail_video_tag"

    /**
     * Parent adapter for the content list. The child adapters are added in initAfterCreate with
     * detail first, so section items render above comments.
     */
    private val groupAdapter = GroupAdapter()
    private val detailAdapter = ChildAdapter()
    private val commentAdapter = ChildAdapter()

    override fun getLayoutId(): Int
        = R.layout.fragment_course_detail

    /**
     * Looked up on each call, so it returns null once the fragment has no view; the close button
     * force-unwraps it.
     */
    fun getVideoPlayView(): VideoPlayView? = view?.findViewById(R.id.courseDetailVideo)

    fun setCourseInfo(courseId: String?, source: String?) {
        this.courseId = courseId
        this.source = source
    }

    /**
     * The layout params are edited first and assigned back after ImmersionBar.init, so the
     * placeholder's new height (status bar height, or 0) is applied to the view. The white color
     * and FLAG_SHOW_BAR go together, as do the transparent color and FLAG_HIDE_STATUS_BAR.
     */
    fun setBarVisibility(visibility: Int) {
        val v = requireView().findViewById<View>(R.id.courseDetailBar)
        val layoutParams = v.layoutParams
        val statusBarColor: Int
        val barHide: BarHide
        // 1 shows the status bar placeholder, any other value hides the status bar
        if (visibility == 1) {
            layoutParams.height = ImmersionBar.getStatusBarHeight(this)
            statusBarColor = R.color.status_bar_white
            barHide = BarHide.FLAG_SHOW_BAR
        } else {
            layoutParams.height = 0
            statusBarColor = com.nortania.core.R.color.c_transparent
            barHide = BarHide.FLAG_HIDE_STATUS_BAR
        }
        ImmersionBar.with(this)
                .statusBarView(view?.findViewById(R.id.courseDetailBar))
                .hideBar(barHide)
                .statusBarColor(statusBarColor)
                .init()
        requireView().findViewById<View>(R.id.courseDetailBar).layoutParams = layoutParams
    }

    fun setTopFrameVisibility(visibility: Int) {
        requireView().findViewById<ConstraintLayout>(R.id.commonTopFrame).visibility = visibility
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        initImmersionBar()
        requireView().findViewById<TextView>(R.id.commonTopCount).text =
                if ("live" == source) "直播回放" else "课程详情"
        // Camp and live both hide the author, hot comments and comment writing, but only camp also
        // hides share. The user name uses INVISIBLE rather than GONE, so it still takes up layout
        // space.
        if ("camp" == source || "live" == source) {
            requireView().findViewById<TextView>(R.id.courseTopShareBt).visibility =
                    if ("camp" == source) View.GONE else View.VISIBLE
            requireView().findViewById<ImageView>(R.id.courseWriteImg).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.courseDetailHotLayout).visibility = View.GONE
            requireView().findViewById<WebImageView>(R.id.courseDetailUserAvatar).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.courseDetailUserName).visibility = View.INVISIBLE
        }
        requireView().findViewById<ImageView>(R.id.commonTopClose).setIntervalClickListener {
            // Back is offered to the player first, and the activity finishes only when the
            // player's onKeyDown returns true.
            if (getVideoPlayView()!!.onKeyDown(KeyEvent.KEYCODE_BACK, null)) {
                activity?.finish()
            }
        }
        shareHelper = ShareHelper(false)
        shareHelper?.setActivity(activity)
        requireView().findViewById<TextView>(R.id.courseTopShareBt).setIntervalClickListener {
            // Live replays share as "live_replay" and everything else as "training_video". The
            // link is API_DOMAIN plus /course/detail with the course id as video_id.
            shareHelper?.toShare(
                    if ("live" == source) "live_replay" else "training_video",
                    mutableMapOf("video_id" to courseId!!),
                    DomainState.API_DOMAIN + "/course/detail?video_id=" + courseId,
                    courseId
            )
        }
        groupAdapter.addChildAdapter(detailAdapter)
        groupAdapter.addChildAdapter(commentAdapter)
        requireView().findViewById<ArenaRecyclerView>(R.id.courseContentList).run {
            layoutManager = LinearLayoutManager(this@CourseDetailFragment.context)
            setDefault()
            adapter = groupAdapter
        }
        // The first callback binds a section as a user choice (fromUser = true), and the second
        // opens the purchase flow.
        val detailPresenter = CourseDetailPresenter(
                courseId,
                source,
                { bindSectionVideo(it, true) },
                { checkPurchase() }
        )
        // The view is attached before loadDetail so the result has a target. The showLoading here
        // is paired with dismissLoading in onCourseLoaded.
        detailPresenter.attachView(this)
        showLoading()
        detailPresenter.loadDetail()
        presenter = detailPresenter
        // Any login or logout reloads the detail behind the floating loader; base-info changes are
        // ignored.
        UserLoginManager.instance.bindObserver(this, object : UserLoginListener {
            override fun onLoginStateChanged(isLogin: Boolean) {
                showLoadingFloatDialog()
                presenter?.loadDetail()
            }

            override fun onBaseInfoChanged(userBaseInfoModel: UserBaseInfoModel?) {}
        })
        requireView().findViewById<TextView>(R.id.courseDetailBuy).setIntervalClickListener(1000) { checkPurchase() }
        requireView().findViewById<TextView>(R.id.courseFreeBuy).setIntervalClickListener(1000) {
            // When need is 0, the free dialog gets level = current / limit truncated, with a null
            // current counted as 0 and a null limit as 1. For example, current 3 and limit 2 give
            // 1.5, so level is 1, while current 1 and limit 2 give level 0. Any other need,
            // including a null inviteInfo, opens the share dialog.
            if (inviteInfo?.need == 0) {
                val count = ((inviteInfo?.current ?: 0).toFloat() / (inviteInfo?.limit
                        ?: 1).toFloat()).toInt()
                showFreeDialog(count)
            } else {
                showNeedShareDialog()
            }
            EventTracker.instance.trackEventByName("train_course_detail_free_view", mapOf<String, Any>())
        }
        requireView().findViewById<ImageView>(R.id.courseWriteImg).setIntervalClickListener {
            // launchLoginIfNeeded returns true when it had to start login, and in that case the
            // comment screen is not opened.
            if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                InputCommentActivity.start(requireContext(), courseId)
                EventTracker.instance.trackEventByName("train_course_detail_write_comment", mapOf<String, Any>())
            }
        }
        requireView().findViewById<TextView>(R.id.courseDetailHot).isSelected = true
        // A posted submit_comment_success event refreshes only the comments, not the whole detail.
        // Observing with this fragment as owner ties the subscription to its lifecycle.
        LiveEventBus.get<Any>("submit_comment_success").observe(this, Observer {
            presenter?.refreshComments()
        })
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
                .statusBarView(view?.findViewById(R.id.courseDetailBar))
                .statusBarColor(R.color.status_bar_white)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(true)
                .init()
    }

    /**
     * A finished purchase is handled like a retry: the detail is reloaded so canView and the buy
     * layout reflect the new state.
     */
    override fun onBuySuccess() = onRetryRequested()

    override fun onRetryRequested() {
        showLoadingFloatDialog()
        presenter?.loadDetail()
    }

    /**
     * The presenter is torn down first, then the player is released and removed from its parent
     * before super.onDestroy. A failed removal is only logged.
     */
    override fun onDestroy() {
        presenter?.onDestroy()
        val videoView = view?.findViewById<VideoPlayView>(R.id.courseDetailVideo)
        videoView?.releasePlayer()
        val parent = videoView?.parent
        if (videoView != null && parent != null) {
            try {
                (parent as ViewGroup).removeView(videoView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroy()
    }

    override fun immersionBarEnabled(): Boolean = true

    override fun onResume() {
        super.onResume()
        requireView().findViewById<VideoPlayView>(R.id.courseDetailVideo).onResume()
    }

    /**
     * The player's onDestroy runs each time the fragment stops, and onResume calls the player's
     * onResume when the fragment returns.
     */
    override fun onStop() {
        super.onStop()
        requireView().findViewById<VideoPlayView>(R.id.courseDetailVideo).onDestroy()
    }

    /**
     * Fills in the title, the price text and the teacher info. A canView of 1 hides the price and
     * buy layout, and any other value shows them. The play button's listener is replaced on every
     * load and repeats bindSectionVideo's fromUser branch for currentSection. Finally, the first
     * section, if there is one, is bound with fromUser = false.
     */
    private fun renderVideoInfo(courseModel: CourseModelResp?) {
        if (courseModel == null) {
            return
        }
        requireView().findViewById<TextView>(R.id.courseDetailTitle).text = courseModel.title
        requireView().findViewById<TextView>(R.id.courseDetailPrice).text = "付费${courseModel.price}百科币查看"
        val avatarView = requireView().findViewById<WebImageView>(R.id.courseDetailUserAvatar)
        avatarView.loadAvatar(courseModel.teacher?.avatar)
        requireView().findViewById<TextView>(R.id.courseDetailUserName).text = courseModel.teacher?.teamcher_name
        requireView().findViewById<WebImageView>(R.id.courseDetailUserAvatar).setIntervalClickListener {
            LectureDetailActivity.start(requireContext(), courseModel.teacher?.id)
        }
        requireView().findViewById<TextView>(R.id.courseDetailUserName).setIntervalClickListener {
            LectureDetailActivity.start(requireContext(), courseModel.teacher?.id)
        }
        if (courseModel.canView != 1) {
            requireView().findViewById<TextView>(R.id.courseDetailPrice).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.courseDetailBuyLayout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.courseDetailPrice).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.courseDetailBuyLayout).visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.courseDetailPlay).setIntervalClickListener(1000) {
            // If login had to be launched, the tap ends here and nothing else happens.
            if (UserLoginManager.instance.launchLoginIfNeeded()) {
                return@setIntervalClickListener
            }
            // For a free section, the player's suspendPlayback is called, a play stat is sent with
            // both results ignored, and the cover is hidden. For any other section, the cover
            // stays up, becomes a purchase trigger, and the purchase flow opens at once.
            if ("1" == currentSection?.is_free) {
                requireView().findViewById<VideoPlayView>(R.id.courseDetailVideo).suspendPlayback()
                HttpClient.getInstance().send(VideoPlayStatRequest(currentSection?.id), object : BusinessCallback<BaseResponse>() {
                    override fun onSuccess(baseResponse: BaseResponse?) {}
                    override fun onError(e: Exception?, exception: BusinessRequestException?) {}
                })
                requireView().findViewById<ConstraintLayout>(R.id.courseDetailBlank).visibility = View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.courseDetailBlank).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.courseDetailBlank).setIntervalClickListener { checkPurchase() }
                checkPurchase()
                requireView().findViewById<TextView>(R.id.courseDetailPrice).visibility = if ("1" != currentSection?.is_free) View.VISIBLE else View.GONE
            }
        }
        val details = courseModel.details
        // getOrNull(0) yields null for an empty or null list, and bindSectionVideo then returns
        // without changes.
        bindSectionVideo(details?.getOrNull(0), false)
    }

    /**
     * Stores the section as currentSection and loads its video at playPosition under videoTag. A
     * null model leaves all state unchanged.
     */
    private fun bindSectionVideo(model: CourseVideoSectionModel?, fromUser: Boolean) {
        if (model == null) {
            return
        }
        currentSection = model
        requireView().findViewById<VideoPlayView>(R.id.courseDetailVideo).setVideo(
                CommonVideoModel(model.video_id, model.cover_pic),
                playPosition,
                videoTag
        )
        // With fromUser true, the same free and paid handling as the play button runs immediately.
        if (fromUser) {
            if ("1" == model.is_free) {
                requireView().findViewById<VideoPlayView>(R.id.courseDetailVideo).suspendPlayback()
                HttpClient.getInstance().send(VideoPlayStatRequest(model.id), object : BusinessCallback<BaseResponse>() {
                    override fun onSuccess(baseResponse: BaseResponse?) {}
                    override fun onError(e: Exception?, exception: BusinessRequestException?) {}
                })
                requireView().findViewById<ConstraintLayout>(R.id.courseDetailBlank).visibility = View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.courseDetailBlank).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.courseDetailBlank).setIntervalClickListener { checkPurchase() }
                checkPurchase()
                requireView().findViewById<TextView>(R.id.courseDetailPrice).visibility = if ("1" != model.is_free) View.VISIBLE else View.GONE
            }
        } else {
            // With fromUser false, the cover is shown for every section. For a free section, the
            // player's onPlay callback hides it. For a paid section, tapping it opens the purchase
            // flow.
            requireView().findViewById<ConstraintLayout>(R.id.courseDetailBlank).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.courseDetailPrice).visibility = if ("1" != model.is_free) View.VISIBLE else View.GONE
            if ("1" == model.is_free) {
                requireView().findViewById<VideoPlayView>(R.id.courseDetailVideo).setPlaybackListener(object : PlaybackListener {
                    override fun onPlay() {
                        requireView().findViewById<ConstraintLayout>(R.id.courseDetailBlank).visibility = View.GONE
                    }

                    override fun onPause() {}

                    override fun onPositionChanged(position: Long) {}
                })
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.courseDetailBlank).setIntervalClickListener { checkPurchase() }
            }
        }
    }

    private fun renderHotComments(hotComments: List<CommentModel>?) {
        // A null or empty list hides the hot layout. Nothing here makes the layout visible again.
        if (hotComments.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.courseDetailHotLayout).visibility = View.GONE
            return
        }
        val builder = StringBuffer()
        // Each non-null content is followed by eleven spaces, so two comments "a" and "b" become
        // "a" + 11 spaces + "b" + 11 spaces; null contents are skipped.
        for (comment in hotComments) {
            val content = comment.content
            if (content != null) {
                builder.append(content).append("           ")
            }
        }
        requireView().findViewById<TextView>(R.id.courseDetailHot).text = builder.toString()
    }

    /**
     * Login comes first, and no dialog opens if login had to be launched. The purchase event is
     * tracked whichever dialog opens.
     */
    private fun checkPurchase() {
        if (UserLoginManager.instance.launchLoginIfNeeded()) {
            return
        }
        // VIP users go straight to the purchase dialog with the VIP price
        if (1 != courseModel?.vip) {
            showNoVipDialog()
        } else {
            showPriceDialog("1")
        }
        EventTracker.instance.trackEventByName("train_course_detail_discount_purchase", mapOf<String, Any>())
    }

    /**
     * The dialog receives the recharge url and passes whatever type it reports on to
     * showPriceDialog.
     */
    private fun showNoVipDialog() {
        CourseNeedVipDialog(
                requireContext(),
                courseModel?.recharge_url,
                { showPriceDialog(it) }
        ).let { if (isSafeState) it.show() }
    }

    /**
     * Needs a logged-in user, like checkPurchase. The dialog gets inviteInfo as stored, which may
     * be null.
     */
    private fun showNeedShareDialog() {
        if (UserLoginManager.instance.launchLoginIfNeeded()) {
            return
        }
        CourseNeedShareDialog(requireContext(), inviteInfo).let { if (isSafeState) it.show() }
    }

    /**
     * Confirming the free dialog buys with type "2".
     */
    private fun showFreeDialog(level: Int) {
        CourseFreeDialog(requireContext(), level) {
            presenter?.buyCourse("2")
        }.let { if (isSafeState) it.show() }
    }

    private fun showPriceDialog(type: String) {
        // Type "0" uses courseModel.price, and any other type, including the "1" from
        // checkPurchase, uses vip_price. A null price appears as "null" in the title through the
        // string template.
        val price = if ("0" == type) courseModel?.price else courseModel?.vip_price
        CircleDialog.Builder().apply {
            setWidth(0.7f)
            configTitle(object : ConfigTitle {
                override fun onConfig(params: TitleParams) {
                    params.text = "需消耗${price}百科币，确认购买？"
                    params.textSize = 14
                    params.textColor = ColorUtils.getColorInt(R.color.c_text_dark)
                }
            })
            configNegative(object : ConfigButton {
                override fun onConfig(params: ButtonParams) {
                    params.textColor = Color.parseColor("#ff2f86f6")
                }
            })
            configPositive(object : ConfigButton {
                override fun onConfig(params: ButtonParams) {
                    params.textColor = Color.parseColor("#ff2f86f6")
                }
            })
            setNegative("取消", null)
            // Confirming buys with the same type that chose the price. The result comes back
            // through onBuySuccess or onInsufficientBalance.
            setPositive("确定", View.OnClickListener { presenter?.buyCourse(type) })
        }.create().show(fragmentManager)
    }

    /**
     * Confirming opens WalletActivity, while the neutral button only closes the dialog. This
     * dialog is shown on the activity's fragment manager, whereas showPriceDialog uses
     * fragmentManager.
     */
    override fun onInsufficientBalance() {
        CircleDialog.Builder().apply {
            setWidth(0.7f)
            setTitle("金额不足")
            configText(object : ConfigText {
                override fun onConfig(params: TextParams) {
                    params.text = "当前余额不足，请先充值"
                    params.textSize = 14
                    params.textColor = Color.parseColor("#333333")
                }
            })
            configPositive(object : ConfigButton {
                override fun onConfig(params: ButtonParams) {
                    params.textColor = Color.parseColor("#ff2f86f6")
                }
            })
            setNeutral("取消", View.OnClickListener { })
            setPositive("确定", View.OnClickListener { WalletActivity.start(requireActivity()) })
        }.create().show(activity?.supportFragmentManager)
    }

    /**
     * Both loaders are dismissed first, because this callback answers both the first load and
     * later reloads. A null model only shows an error toast and keeps the earlier data and
     * bindings.
     */
    override fun onCourseLoaded(
            courseModel: CourseModelResp?,
            detailModels: List<CommentModel>?,
            courseVideoModels: List<Any>,
            commentModels: List<Any>
    ) {
        dismissLoading()
        dismissLoadingFloatDialog()
        if (courseModel == null) {
            ArenaToast.toast(this.resources.getString(R.string.str_error_msg))
            return
        }
        this.courseModel = courseModel
        this.inviteInfo = courseModel.invite
        renderVideoInfo(courseModel)
        // Hot comments and the comment list are filled only for regular courses, matching the
        // controls hidden for camp and live. Section items are replaced on every non-null load.
        if (source.isNullOrEmpty()) {
            renderHotComments(detailModels)
        }
        detailAdapter.dataList = courseVideoModels
        if (source.isNullOrEmpty()) {
            commentAdapter.dataList = commentModels
        }
    }

    /**
     * Replaces only the comment part of the list; the section items above it are left as they are.
     */
    override fun onCommentsLoaded(comments: List<Any>) {
        commentAdapter.dataList = comments
    }
}
