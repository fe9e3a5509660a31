/*
 * Shows one article with its comments, and handles the like, collect, share and comment actions on
 * it. The article id comes from the URL's query or, failing that, from an intent extra. A single
 * RecyclerView shows article items from a ChildAdapter, followed by comments from a
 * NativeArticleCommentsAdapter, both joined under one GroupAdapter. The presenter loads the data
 * and reports back through the NativeArticleDetailView overrides, which fill the adapters, the
 * counters and the bottom bar. Tapping the comment button first makes sure the user is logged in
 * and has a bound phone, possibly through a one-key token login, and then opens the editor with
 * request code 100. The editor's result is either kept as a draft or inserted at the top of the
 * list and posted.
 */
package com.nortania.modules.businesscommon.article.detailnative.page

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.airbnb.lottie.LottieAnimationView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.callback.ConfigText
import com.mylhyl.circledialog.params.ButtonParams
import com.mylhyl.circledialog.params.TextParams
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.global.BuildInfoState
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.PostScrollRecyclerView
import com.nortania.core.view.rv.groupadapter.ChildAdapter
import com.nortania.core.view.rv.groupadapter.GroupAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.core.view.simplecallback.SimpleAnimatorLisenter
import com.nortania.modules.businessbase.event.BaseEventFragment
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.businesscommon.article.action.ShareHelper
import com.nortania.modules.businesscommon.article.comments.ArticleCommentUtil
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentUserModel
import com.nortania.modules.businesscommon.article.comments.model.CommentAddRequest
import com.nortania.modules.businesscommon.article.comments.view.ArticleCommentPresenter
import com.nortania.modules.businesscommon.article.detailnative.contract.ArticleDetailPresenter
import com.nortania.modules.businesscommon.article.detailnative.contract.NativeArticleCommentsAdapter
import com.nortania.modules.businesscommon.article.detailnative.model.ArticleDetailResp
import com.nortania.modules.businesscommon.article.detailnative.vhs.ArticleAuthorPresenter
import com.nortania.modules.businesscommon.input.CommonInputCacheModel
import com.nortania.modules.businesscommon.input.EmojiManager
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.home.business.maintab.tabposter.manager.PosterVipDialog
import com.nortania.modules.main.service.notification.NotificationDialogHelper
import com.nortania.modules.mine.business.login.LoginResultListener
import com.nortania.modules.mine.business.login.OneKeyLoginManager
import com.nortania.modules.mine.business.login.UserLoginRepository
import com.nortania.modules.mine.business.login.model.BindOneKeySaveRequest
import com.nortania.modules.mine.business.login.model.OneKeyLoginRequest
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.business.setting.userinfo.MineBindMobileActivity
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.platform.share.model.ShareExtraParamsRequest
import com.nortania.modules.platform.share.model.ShareUtil
import com.nortania.modules.platform.share.view.ShareRecListenScreenPop
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import app.analytics.ArticleTracker
import app.rxutil.DisposableHelper
import app.common.core.screen.capture.observer.EventBusHolder
import com.nortania.common.time.DateUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Implements NativeArticleDetailView so the presenter attached in initAfterCreate can push
 * article, comment, like and collect updates back into this fragment.
 */
class NativeArticleDetailFragment : BaseEventFragment(), NativeArticleDetailView {
    override fun getLayoutId(): Int {
        return R.layout.fragment_native_article_detail
    }

    override fun getPageName(): String {
        return "page_article_detail"
    }

    override fun getPageId(): String {
        return "文章页"
    }

    @BindIntentParam(key = "article_url")
    private var articleUrl: String? = null

    /**
     * Read only once, in onLoadResult, which sets it back to false so later reloads do not reopen
     * the comment editor.
     */
    @BindIntentParam(key = "to_comment")
    private var toComment: Boolean? = null

    /**
     * Used only when articleUrl is null, has no usable id parameter, or cannot be parsed.
     */
    @BindIntentParam(key = "article_id")
    private var sourceArticleId: String? = null

    /**
     * A value of "camp" hides the share button and the bottom bar and leaves the comment button
     * unwired. renderArticleDetail shows the bottom bar only when this is null or empty.
     */
    @BindIntentParam(key = "source")
    private var source: String? = null

    /**
     * The resolved id. It may stay null. Tracking and share parameters substitute "" for null,
     * while the presenter and the comment requests receive it as is.
     */
    private var articleId: String? = null
    private var presenter: NativeArticleDetailPresenter? = null
    private var groupAdapter: GroupAdapter? = null
    private var childAdapter: ChildAdapter? = null
    private var commentsAdapter: NativeArticleCommentsAdapter? = null

    private var shareHelper: ShareHelper? = null

    /**
     * Holds the comment menu that is currently showing, so showCommentMenu can dismiss it before
     * opening another.
     */
    private var commentPopup: PopupWindow? = null

    /**
     * Holds a draft returned by the editor without being sent. startCommentEditor passes it back
     * so the typed text survives, and handleCommentResult clears it after a send or when no model
     * comes back.
     */
    private var pendingInput: CommonInputCacheModel? = null

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // article_id is tried first, then id. For example, "...?id=42" with no article_id gives
        // "42". Any parse exception is swallowed and leaves the id null, so the intent fallback
        // below applies.
        try {
            val url = articleUrl
            if (url != null) {
                articleId = Uri.parse(url).getQueryParameter("article_id")
                if (articleId.isNullOrEmpty()) {
                    articleId = Uri.parse(url).getQueryParameter("id")
                }
            }
        } catch (e: Exception) {
        }
        if (articleId.isNullOrEmpty()) {
            articleId = sourceArticleId
        }
        // The event parameter is always set, using "" when no id was found.
        putEventParam("article_id", articleId ?: "")
        initImmersionBar()

        initToolViews()
        // For camp-sourced pages the share and bottom controls are hidden, and the comment button
        // never gets a click listener.
        if (source == "camp") {
            contentView.findViewById<ImageView>(R.id.articleTopShareBt).visibility = View.GONE
            contentView.findViewById<View>(R.id.articleDetailBottomFrame).visibility = View.GONE
        } else {
            initCommentsButton()
        }


        // The adapters are created here, before loadData runs, so the render callbacks find them.
        // Those callbacks use safe calls and would otherwise drop the data silently.
        initCommentsList()

        setLoadingVisible(true)
        // The first callback shows the floating loader and requests more comments. The second does
        // nothing. The third shows the notification dialog only for flag 1, and only while the
        // activity is a BaseActivity in a safe state.
        presenter = ArticleDetailPresenter(
            articleId, source, {
                showLoadingFloatDialog()
                presenter?.loadMoreComments()
            }, {
            }, { flag ->
                if (flag == 1) {
                    if (activity is BaseActivity && (activity as BaseActivity).isSafeState) {
                        val dialog = NotificationDialogHelper.showNotificationDialog(activity as BaseActivity)
                        dialog?.show()
                    }
                }
            }
        )
        // The view is attached before loadData so that the presenter's first results have
        // somewhere to go.
        presenter?.attachView(this)
        presenter?.loadData()

        // After a successful VIP payment the whole article reloads. The observer is bound to this
        // fragment as its lifecycle owner.
        LiveEventBus.get<Any>("vip_pay_success").observe(this, Observer<Any> {
            presenter?.loadData()
        })
        initLoginObservers()
    }

    /**
     * childAdapter is added before commentsAdapter, so article items come first and comments
     * follow. handleCommentResult depends on indexOfItem to turn a comment into its overall list
     * position.
     */
    private fun initCommentsList() {
        childAdapter = ChildAdapter()
        commentsAdapter = NativeArticleCommentsAdapter()
        groupAdapter = GroupAdapter()
        groupAdapter?.addChildAdapter(childAdapter!!)
        groupAdapter?.addChildAdapter(commentsAdapter!!)

        // Reads the fragment's view, so this must run after the view exists, as it does when
        // called from initAfterCreate.
        val contentList = view!!.findViewById<PostScrollRecyclerView>(R.id.contentList)
        contentList.setDefault()
        view!!.findViewById<RecyclerView>(R.id.contentList).layoutManager =
            LinearLayoutManager(view!!.findViewById<PostScrollRecyclerView>(R.id.contentList).context)
        view!!.findViewById<RecyclerView>(R.id.contentList).adapter = groupAdapter

        // A pull to load more asks the presenter for the next page. onCommentsLoaded and
        // onCommentsRefreshed end the loading indicator.
        view!!.findViewById<SmartRefreshLayout>(com.nortania.sk.R.id.refreshLayout)
            .setOnLoadMoreListener(OnLoadMoreListener {
                presenter?.loadMoreComments()
            })
    }

    /**
     * Any change in login state reloads the article and refreshes the presenter's states. The
     * EventBusHolder callback opens the share popup and is unregistered in onDestroyView. Nothing
     * is registered if the activity is null.
     */
    private fun initLoginObservers() {
        activity?.apply {
            UserLoginManager.instance.bindObserver(this@NativeArticleDetailFragment, object : UserLoginListenerAdapter() {
                override fun onLoginStateChanged(isLoggedIn: Boolean) {
                    presenter?.loadData()
                    presenter?.refreshStates()
                }
            })

            EventBusHolder.getInstance().register(this@NativeArticleDetailFragment){
                showSharePopup()
            }
        }
    }

    private fun initToolViews() {
        view!!.findViewById<ImageView>(R.id.articleDetailBack).setOnClickListener {
            activity?.finish()
        }
        // Enables copy link, preview and report in the share sheet. The helper is released and
        // nulled in onDestroyView.
        shareHelper = ShareHelper(showCopyLink = true, showPreview = true, showReport = true)
        shareHelper!!.setActivity(activity)
        view!!.findViewById<ImageView>(R.id.articleTopShareBt).setIntervalClickListener {
            // A tap first switches the button to the menu icon with zero padding, then opens the
            // share sheet with the article id and URL.
            updateShareIcon(true)
            shareHelper?.toShare(
                "article_detail",
                mutableMapOf("article_id" to (articleId ?: "")),
                articleUrl,
                articleId
            )

            ArticleTracker.trackMore(articleId)
        }
        // Started once here. After refreshDelay the handler switches the share button to the more
        // icon.
        scheduleAutoHide()

        view!!.findViewById<FrameLayout>(R.id.articleCollectFrame).setIntervalClickListener {
            playCollectAnimation(
                view?.findViewById(R.id.collectView),
                view?.findViewById(R.id.collectAnim)
            )
        }
        view!!.findViewById<FrameLayout>(R.id.articleLikeFrame).setIntervalClickListener {
            onLikeAction()
        }
        // Hidden at first. renderArticleDetail may show it once the article's pay info is known.
        view!!.findViewById<ConstraintLayout>(R.id.articleDetailBottomFrame).visibility = View.GONE
    }

    private val refreshMessageWhat = 10
    /**
     * Release builds wait 5 × 60 × 1000 = 300000 ms; other builds wait 20 × 1000 = 20000 ms.
     */
    private val refreshDelay = if (BuildInfoState.isRelease()) 5 * 60 * 1000L else 20 * 1000L

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. Its
     * messages are removed in onDestroy.
     */
    @SuppressLint("HandlerLeak")
    private val refreshHandler = object : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == refreshMessageWhat) {
                updateShareIcon(false)
            }
        }
    }

    /**
     * true shows the menu icon with no padding; false shows the more icon with 12 dp of padding on
     * every side. Does nothing once the view is gone.
     */
    private fun updateShareIcon(hideAnyway: Boolean) {
        val shareBt = view?.findViewById<ImageView>(R.id.articleTopShareBt)
        shareBt?.apply {
            if (hideAnyway) {
                setImageResource(com.nortania.core.R.drawable.common_icon_menu)
                setPadding(0, 0, 0, 0)
            } else {
                setImageResource(R.mipmap.article_more_icon)
                val padding = DpiUtil.dp2px(12F)
                setPadding(padding, padding, padding, padding)
            }
        }
    }

    /**
     * Clears every pending message first, so only one delayed switch is outstanding at a time.
     */
    private fun scheduleAutoHide() {
        refreshHandler.removeCallbacksAndMessages(null)
        refreshHandler.sendEmptyMessageDelayed(refreshMessageWhat, refreshDelay)
    }

    /**
     * Kept so that a new tap, or a state update that asks for it, can cancel a running animation.
     */
    private var collectAnimator: ValueAnimator? = null
    private var likeAnimator: ValueAnimator? = null

    /**
     * Returns early in an unsafe state. A count of zero or below hides the number; otherwise it is
     * shown formatted. With needShowAnim, any running animation is cancelled and the static icon
     * is forced back in place of the Lottie view.
     */
    override fun onLikeStateChanged(likeState: Boolean, likeNum: Int, needShowAnim: Boolean) {
        if (isUnSafeState) return
        if (likeNum > 0) {
            view!!.findViewById<TextView>(R.id.articleTopLikeNum).apply {
                visibility = View.VISIBLE
                text = FormatUtils.formatCount(likeNum)
            }
        } else {
            view!!.findViewById<TextView>(R.id.articleTopLikeNum).visibility = View.GONE
        }
        if (likeState == true) {
            view!!.findViewById<ImageView>(R.id.actionLike).setImageResource(com.nortania.core.R.drawable.common_icon_liked)
        } else {
            view!!.findViewById<ImageView>(R.id.actionLike).setImageResource(com.nortania.core.R.drawable.common_icon_unlike)
        }
        if (needShowAnim) {
            likeAnimator?.cancel()
            view!!.findViewById<ImageView>(R.id.actionLike).visibility = View.VISIBLE
            view!!.findViewById<LottieAnimationView>(R.id.likeAnim).visibility = View.GONE
        }
    }

    /**
     * Mirrors onLikeStateChanged for the collect counter, icon and animation views.
     */
    override fun onCollectStateChanged(collectState: Boolean, collectNum: Int, needShowAnim: Boolean) {
        if (isUnSafeState) return
        if (collectNum > 0) {
            view!!.findViewById<TextView>(R.id.collectNum).apply {
                visibility = View.VISIBLE
                text = FormatUtils.formatCount(collectNum)
            }
        } else {
            view!!.findViewById<TextView>(R.id.collectNum).visibility = View.GONE
        }
        if (collectState == true) {
            view!!.findViewById<ImageView>(R.id.collectView).setImageResource(com.nortania.core.R.drawable.common_icon_collected)
        } else {
            view!!.findViewById<ImageView>(R.id.collectView).setImageResource(com.nortania.core.R.drawable.common_icon_uncollect)
        }
        if (needShowAnim) {
            collectAnimator?.cancel()
            view!!.findViewById<ImageView>(R.id.collectView).visibility = View.VISIBLE
            view!!.findViewById<LottieAnimationView>(R.id.collectAnim).visibility = View.GONE
        }
    }

    /**
     * The state is read from presenter.toggleLike(), a (liked, count) pair, and rendered before
     * animating. Cancelling first ends any running animation, whose end listener restores the
     * static icon. With no state yet, nothing happens.
     */
    private fun playLikeAnimation(likeBt: View?, likeAnim: LottieAnimationView?) {
        if (likeBt == null || likeAnim == null) return
        likeAnimator?.cancel()
        val likeState = presenter?.toggleLike()
        if (likeState == null) return
        onLikeStateChanged(likeState.first, likeState.second)
        // Only a change to liked animates. Over 500 ms the animator fraction, from 0 to 1, drives
        // the Lottie progress, and the tracker records "1".
        if (likeState.first == true) {
            // 做点赞动画
            likeBt.visibility = View.INVISIBLE
            likeAnim.visibility = View.VISIBLE
            ArticleTracker.trackLike(articleId, "1")
            likeAnimator = ValueAnimator().apply {
                setFloatValues(0f, 1f)
                duration = 500
                addListener(object : SimpleAnimatorLisenter() {
                    override fun onAnimationStart(animation: Animator?) {
                        super.onAnimationStart(animation)
                        likeBt.visibility = View.GONE
                        likeAnim.visibility = View.VISIBLE
                    }

                    // Restores the static icon. A cancel also reaches here, which is how a
                    // cancelled animation gets cleaned up.
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        likeBt.visibility = View.VISIBLE
                        likeAnim.visibility = View.GONE
                    }
                })
                addUpdateListener {
                    likeAnim.progress = it.animatedFraction
                }
            }
            likeAnimator?.start()
        } else {
            // Unliking just shows the static icon again and records "0".
            likeBt.visibility = View.VISIBLE
            likeAnim.visibility = View.GONE
            ArticleTracker.trackLike(articleId, "0")
        }
    }

    /**
     * Same flow as the like animation, using presenter.toggleCollect() and the collect tracker.
     */
    private fun playCollectAnimation(collectBt: View?, collectAnim: LottieAnimationView?) {
        if (collectBt == null || collectAnim == null) return
        collectAnimator?.cancel()
        val collectState = presenter?.toggleCollect()
        if (collectState == null) return
        onCollectStateChanged(collectState.first, collectState.second)
        // Only a change to collected plays the 500 ms Lottie animation. Uncollecting just shows
        // the static icon.
        if (collectState.first == true) {
            // 做收藏动画
            collectBt.visibility = View.INVISIBLE
            collectAnim.visibility = View.VISIBLE
            ArticleTracker.trackCollect(articleId, "1")
            collectAnimator = ValueAnimator().apply {
                setFloatValues(0f, 1f)
                duration = 500
                addListener(object : SimpleAnimatorLisenter() {
                    override fun onAnimationStart(animation: Animator?) {
                        super.onAnimationStart(animation)
                        collectBt.visibility = View.GONE
                        collectAnim.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        collectBt.visibility = View.VISIBLE
                        collectAnim.visibility = View.GONE
                    }
                })
                addUpdateListener {
                    collectAnim.progress = it.animatedFraction
                }
            }
            collectAnimator?.start()
        } else {
            collectBt.visibility = View.VISIBLE
            collectAnim.visibility = View.GONE
            ArticleTracker.trackCollect(articleId, "0")
        }
    }

    /**
     * Hides the loader either way. A failure shows the activity's base error. On success, when
     * toComment is set, the editor opens 50 ms later, posted on the list.
     */
    override fun onLoadResult(loadState: Boolean, errorText: String?) {
        setLoadingVisible(false)
        if (!loadState) {
            showError()
        }else if(toComment == true){
            toComment = false
            view?.findViewById<PostScrollRecyclerView>(R.id.contentList)?.apply {
                postDelayed({
                    startCommentEditor()
                }, 50)
            }
        }
    }

    override fun onFollowStateChanged(followState: Int?) {

    }

    /**
     * For a VIP article ("1"), a user whose vip is null or anything other than 1 sees the poster
     * VIP dialog. With no source, the bottom bar appears and usable counts are queried when
     * payInfo is absent or lockStyle is "0".
     */
    override fun renderArticleDetail(authItem: ArticleAuthorPresenter?, articleInfo: ArticleDetailResp?) {

        if (articleInfo?.isVip == "1") {
            val vipStatus = UserLoginManager.instance.baseInfo?.vip
            if (vipStatus == null || vipStatus != 1) {
                PosterVipDialog(requireContext()).show()
            }
        }
        if (source.isNullOrEmpty() && articleInfo != null) {
            if (articleInfo.payInfo == null) {
                view!!.findViewById<ConstraintLayout>(R.id.articleDetailBottomFrame).visibility = View.VISIBLE
                presenter?.queryUsableNum()
            } else if (articleInfo.payInfo?.lockStyle == "0") {
                view!!.findViewById<ConstraintLayout>(R.id.articleDetailBottomFrame).visibility = View.VISIBLE
                presenter?.queryUsableNum()
            }

        }
    }

    /**
     * The floating loader is dismissed in every case. A null code then stops. Code 6201 opens the
     * confirm dialog, 6202 the upgrade dialog, and any other code shows the toast text.
     */
    override fun showLoadError(errorCode: Int?, toast: String?) {
        if (isUnSafeState) return
        dismissLoadingFloatDialog()
        when (errorCode) {
            null -> return
            6201 -> showConfirmDialog(toast)
            6202 -> showUpgradeDialog(toast)
            else -> ArenaToast.toast(toast)
        }
    }

    private fun showError() {
        (activity as? BaseActivity)?.showBaseActError()
    }

    private fun setLoadingVisible(show: Boolean) {
        if (show) {
            showLoading()
        } else {
            dismissLoading()
        }
    }

    /**
     * A dialog at width factor 0.7 with cancel and confirm buttons. Confirming calls
     * presenter.reduceNum(). Skipped in an unsafe state.
     */
    private fun showConfirmDialog(msg: String?) {
        if (isUnSafeState) return
        val builder = CircleDialog.Builder()
        builder.setWidth(0.7f)
        builder.configText(object : ConfigText {
            override fun onConfig(params: TextParams) {
                params.text = msg
                params.textSize = 14
                params.textColor = Color.parseColor("#333333")
            }

        })
        builder.configNegative(object : ConfigButton {
            override fun onConfig(params: ButtonParams) {
                params.textColor = Color.parseColor("#ff2f86f6")
            }
        })
        builder.configPositive(object : ConfigButton {
            override fun onConfig(positiveParams: ButtonParams) {
                positiveParams.textColor = Color.parseColor("#ff2f86f6")
            }
        })
        builder.setNegative("取消", null)
        builder.setPositive("确定", View.OnClickListener {
            presenter?.reduceNum()
        })
        val dialog = builder.create()
        dialog.show(activity?.supportFragmentManager)
    }

    /**
     * Same styling and buttons as showConfirmDialog, but the positive button has a different label
     * and makes no presenter call.
     */
    private fun showUpgradeDialog(msg: String?) {
        if (isUnSafeState) return
        val builder = CircleDialog.Builder()
        builder.setWidth(0.7f)
        builder.configText(object : ConfigText {
            override fun onConfig(params: TextParams) {
                params.text = msg
                params.textSize = 14
                params.textColor = Color.parseColor("#333333")
            }
        })
        builder.configNegative(object : ConfigButton {
            override fun onConfig(params: ButtonParams) {
                params.textColor = Color.parseColor("#ff2f86f6")
            }
        })
        builder.configPositive(object : ConfigButton {
            override fun onConfig(positiveParams: ButtonParams) {
                positiveParams.textColor = Color.parseColor("#ff2f86f6")
            }
        })
        builder.setNegative("取消", null)
        builder.setPositive("去升级", View.OnClickListener {
        })
        val dialog = builder.create()
        dialog.show(activity?.supportFragmentManager)
    }

    /**
     * Three cases. A logged-out user tries one-key login (flag true), and a logged-in user without
     * a bound phone tries one-key binding (flag false). Either one falls back to the login page or
     * to the bind-mobile screen when verification is unavailable, fails, or returns no token.
     * Otherwise the editor opens.
     */
    private fun initCommentsButton() {
        val commentButton = view!!.findViewById<TextView>(R.id.articleCommentsBt)
        commentButton.setIntervalClickListener {
            ArticleTracker.trackCommentBox(articleId)
            if (!UserLoginManager.instance.isLoggedIn()) { // 未登录
                if (JVerificationInterface.checkVerifyEnable(activity)) {
                    showLoadingFloatDialog()
                    OneKeyLoginManager.instance.loginFromActivity(requireActivity(), true, object : LoginResultListener{
                        override fun onResult(success: Boolean, token: String?) {
                            if(success){
                                if(!token.isNullOrEmpty()){
                                    doTokenLogin(token, true)
                                } else {
                                    dismissLoadingFloatDialog()
                                    UserLoginManager.instance.launchLoginIfNeeded(false)
                                }
                            } else{
                                dismissLoadingFloatDialog()
                                UserLoginManager.instance.launchLoginIfNeeded(false)
                            }
                        }

                    })
                } else {
                    UserLoginManager.instance.launchLoginIfNeeded(false)
                }
            } else if (UserLoginManager.instance.isPhoneBound() == false) { // 未绑定手机号

                if (JVerificationInterface.checkVerifyEnable(activity)) {
                    showLoadingFloatDialog()
                    OneKeyLoginManager.instance.loginFromActivity(activity!!, false, object : LoginResultListener{
                        override fun onResult(success: Boolean, token: String?) {
                            if(success){
                                if(!token.isNullOrEmpty()){
                                    doTokenLogin(token, false)
                                } else {
                                    dismissLoadingFloatDialog()
                                    if(this@NativeArticleDetailFragment.activity != null){
                                        ArenaToast.toast("请先绑定手机号")
                                        MineBindMobileActivity.start(this@NativeArticleDetailFragment.activity!!)
                                    }
                                }
                            } else{
                                dismissLoadingFloatDialog()
                                if(this@NativeArticleDetailFragment.activity != null){
                                    ArenaToast.toast("请先绑定手机号")
                                    MineBindMobileActivity.start(this@NativeArticleDetailFragment.activity!!)
                                }
                            }
                        }

                    })
                } else {
                    if(activity != null){
                        ArenaToast.toast("请先绑定手机号")
                        MineBindMobileActivity.start(activity!!)
                    }
                }
            } else { // 已经登录了
                startCommentEditor()
            }
        }
    }


    /**
     * Shared by doTokenLogin and loginWithTokenModel; the second assignment replaces the first.
     * Disposed in onDestroy.
     */
    private var loginDisposable: Disposable? = null
    /**
     * Builds a one-key login request or a phone-binding request from the token. The request runs
     * synchronously on the io scheduler and the outcome arrives on the main thread. A token model
     * hands off to loginWithTokenModel with the floating loader still showing. Otherwise the
     * loader closes and a business message, or a generic retry text, is toasted.
     */
    private fun doTokenLogin(token: String, isOneKeyLogin: Boolean){
        (activity as BaseActivity).showFloatLoadingDialog()
        loginDisposable = Observable.just(
            if(isOneKeyLogin){
                OneKeyLoginRequest(token, null, null)
            } else {
                BindOneKeySaveRequest(token)
            }
        ).map {
            // RxJava 2 does not allow a null value from map, so the result goes into a ValueHolder
            // that can carry a null model or an exception.
            ValueHolder(HttpClient.getInstance().execute(it, UserTokenModel::class.java))
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val tokenModel = it.value?.get()
                    if(tokenModel != null) {
                        loginWithTokenModel(tokenModel)
                    }else{
                        (activity as BaseActivity).dismissFloatLoadingDialog()
                        when(val ex = it.value?.getException()) {
                            is BusinessRequestException -> {
                                ArenaToast.toast(ex.msg)
                            }else -> {
                            ArenaToast.toast(R.string.net_error_retry)
                            }
                        }
                    }
                }, {
                    (activity as BaseActivity).dismissFloatLoadingDialog()
                    ArenaToast.toast(R.string.net_error_retry)
                }
            )
    }

    /**
     * Saves the token and loads user info on the io scheduler. A null first element logs the
     * manager out with login(null). A user logs in and opens the comment editor. Results that
     * arrive in an unsafe state are ignored.
     */
    private fun loginWithTokenModel(tokenModel: UserTokenModel) {
        loginDisposable = Observable.just(tokenModel).flatMap {
            UserLoginRepository.saveTokenAndLoadInfo(it)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { pair ->
                    if (isUnSafeState) {
                        return@subscribe
                    }
                    (activity as BaseActivity).dismissFloatLoadingDialog()
                    val first = pair.first
                    if (first == null) {
                        ArenaToast.toast("操作失败")
                        UserLoginManager.instance.login(null)
                        return@subscribe
                    }
                    UserLoginManager.instance.login(first)
                    startCommentEditor()
                    ArenaToast.toast("操作成功")
                }, {
                    if (isUnSafeState) {
                        return@subscribe
                    }
                    (activity as BaseActivity).dismissFloatLoadingDialog()
                    ArenaToast.toast(R.string.net_error_retry)
                }
            )
    }

    /**
     * The list is replaced only on success. Load more is switched back on, and the load-more
     * indicator is closed after a 300 ms delay.
     */
    override fun onCommentsRefreshed(success: Boolean, commentsList: List<Any>?, isEnd: Boolean) {
        if (success) {
            commentsAdapter?.setDataList(commentsList)
        }
        view?.findViewById<SmartRefreshLayout>(com.nortania.sk.R.id.refreshLayout)?.setEnableLoadMore(true)
        view?.findViewById<SmartRefreshLayout>(com.nortania.sk.R.id.refreshLayout)?.finishLoadMore(300, success, !isEnd)
    }

    /**
     * Appends whatever came back, without checking success, then closes the load-more indicator.
     */
    override fun onCommentsLoaded(success: Boolean, commentsList: List<Any>?, isEnd: Boolean) {
        commentsAdapter?.appendList(commentsList)
        view?.findViewById<SmartRefreshLayout>(com.nortania.sk.R.id.refreshLayout)?.finishLoadMore(300, success, !isEnd)
    }

    /**
     * Codes 0 and 6203 reload the whole article; any other code only shows the toast.
     */
    override fun showCommentError(errorCode: Int?, toast: String?) {
        if (errorCode == 0 || errorCode == 6203) {
            presenter?.loadData()
        } else {
            ArenaToast.toast(toast)
        }
    }

    /**
     * Only one menu at a time. A new one is shown only when both the popup and the fragment's view
     * exist.
     */
    override fun showCommentMenu(item: ArticleCommentModel?) {
        commentPopup?.dismiss()
        val popwindow = ArticleCommentUtil.shared.createPopMenu(activity, item)
        val pageView = view
        if (popwindow != null && pageView != null) {
            commentPopup = popwindow
            popwindow.show(pageView)
        }
    }

    /**
     * Article items go into the first child adapter. The title becomes an event parameter, with ""
     * when null.
     */
    override fun renderArticleList(articleList: List<Any>?, title: String?) {
        childAdapter?.setDataList(articleList)
        putEventParam("title", title?: "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        dispatchActivityResult(requestCode, resultCode, data)
    }

    /**
     * Pauses any playing video when the page leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        presenter?.pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        // Comments are refreshed on every resume, including the return from the comment editor.
        presenter?.refreshComments()
    }

    /**
     * Cancels the login chain and every HTTP request tagged with this fragment, which includes the
     * comment post. It then empties both adapters and drops any pending share-icon switch.
     */
    override fun onDestroy() {
        DisposableHelper.disposeSafely(loginDisposable)
        HttpClient.getInstance().cancel(this)
        commentsAdapter?.clearDataList()
        childAdapter?.clearDataList()
        refreshHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The presenter is destroyed and nulled, so any later call through presenter?. does nothing.
     * The share helper, the event-bus registration and the share popup are all released with the
     * view.
     */
    override fun onDestroyView() {
        shareHelper?.release()
        shareHelper = null
        presenter?.onDestroy()
        presenter = null
        EventBusHolder.getInstance().unregister()
        sharePopup?.dismiss()
        sharePopup = null
        super.onDestroyView()
    }

    private var shareDisposable: Disposable? = null

    private var sharePopup: PopupWindow? = null

    /**
     * Does nothing while a popup is already showing. Any earlier fetch is disposed first, so only
     * the latest response opens a popup. That popup is placed at offset 0,0 of rootView, and fetch
     * errors are ignored.
     */
    private fun showSharePopup() {
        if (sharePopup?.isShowing == true) return
        val req = ShareExtraParamsRequest("article_detail", mutableMapOf("article_id" to (articleId ?: "")))
        DisposableHelper.disposeSafely(shareDisposable)
        shareDisposable = ShareUtil.fetchResponse(req).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                if (!isSafeState) {
                    return@subscribe
                }
                activity?.let { activity ->
                    val recPop = ShareRecListenScreenPop(activity, it.value?.sharePreview)
                    recPop.showAtLocation(view?.findViewById<ConstraintLayout>(R.id.rootView), Gravity.NO_GRAVITY, 0, 0)
                    sharePopup = recPop
                }
            }, {

            })
    }

    /**
     * If either view cannot be found, playLikeAnimation returns without toggling.
     */
    private fun onLikeAction() {
        playLikeAnimation(
            view?.findViewById<ImageView>(R.id.actionLike),
            view?.findViewById(R.id.likeAnim)
        )
    }

    /**
     * Reuses the kept draft if there is one, always stamps it with the current articleId, and
     * launches the editor with request code 100.
     */
    private fun startCommentEditor() {
        var tmp = pendingInput
        if (tmp == null) {
            tmp = CommonInputCacheModel()
        }
        tmp.articleId = articleId
        ArticleCommentUtil.shared.launchInputAct(this, 100, tmp)
    }

    /**
     * Only a RESULT_OK for request code 100 is handled; every other result is ignored.
     */
    private fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) { // 点评论返回
            handleCommentResult(data)
        }
    }

    /**
     * If the list or either adapter is missing, it returns and leaves pendingInput as it was. No
     * model clears the draft. A model with toSend false is kept as the draft. Only a model with
     * toSend true is inserted and posted.
     */
    private fun handleCommentResult(data: Intent?) {
        val listView = view?.findViewById<PostScrollRecyclerView>(R.id.contentList)
        if (listView == null || groupAdapter == null || commentsAdapter == null) return
        val extra = data?.getSerializableExtra("result_comment")
        val toSend = extra as? CommonInputCacheModel
        if (toSend == null) {
            pendingInput = null
            return
        } else if (!toSend.toSend) {
            pendingInput = toSend
            return
        }
        // 先在列表里插入一条，再提交到服务端
        val comment = ArticleCommentModel()
        run {
            val tmpUserInfo = UserLoginManager.instance.baseInfo
            val model = ArticleCommentUserModel()
            model.avatar = tmpUserInfo?.avatar
            model.nickName = tmpUserInfo?.nickName
            model.role = tmpUserInfo?.role
            model.level = tmpUserInfo?.level
            // Set to 1 when the logged-in user is the article's author as reported by the
            // presenter, otherwise 0.
            comment.isAuthor = if (UserLoginManager.instance.isCurrentUser(presenter?.getAuthor()?.id)) 1 else 0
            comment.author = model
        }

        comment.comment = toSend.tempContent

        comment.createTime = DateUtil.currentSeconds()

        val presenter = ArticleCommentPresenter(comment)
        // The local item is highlighted, and its text is turned into an emoji spannable for
        // display.
        presenter.isHighlighted = true
        presenter.moreText = EmojiManager.toEmojiSpannable(toSend.tempContent)
        commentsAdapter?.insert(0, presenter)
        // Waits 150 ms after the insert, then looks up the new first comment's position across
        // both adapters and scrolls to it. A -1 result means it was not found, and then no scroll
        // happens.
        view!!.findViewById<PostScrollRecyclerView>(R.id.contentList).postDelayed({
            val position = groupAdapter!!.indexOfItem(commentsAdapter!!.getItem(0))
            if (position >= 0) {
                view?.findViewById<PostScrollRecyclerView>(R.id.contentList)?.also {
                    it.startSmoothScroll(position)
                }
            }
        }, 150)

        // Tagged with this fragment so onDestroy can cancel it. Either outcome only shows a toast;
        // neither callback changes the inserted item.
        val req = CommentAddRequest(articleId, toSend.tempContent)
        req.tag = this
        HttpClient.getInstance().send(req, object : BusinessCallback<Any?>() {
            override fun onError(e: Exception?, businessRequestException: BusinessRequestException?) {
                ArenaToast.toast("发布失败")
            }

            override fun onSuccess(entity: Any?) {
                ArenaToast.toast(R.string.comment_add_success)
            }
        })
        // Cleared after posting so the next editor session starts empty.
        pendingInput = null
    }

    /**
     * Returns this fragment for the view interface.
     */
    override fun getFragment(): NativeArticleDetailFragment = this

}
