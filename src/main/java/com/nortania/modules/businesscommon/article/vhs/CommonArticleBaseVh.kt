/*
 * Base view holder for article list items, binding the like, comment, share, liked-user list,
 * extra info, creation time and follow controls from an AbstractArticlePresenter's itemData. Each
 * bind helper reads the presenter's model and flags, sets the view state, and installs interval
 * click listeners that call back into the presenter, its actionHolder, its listener, or global
 * login and event-bus services. Each holder owns cached drawables and two animators. Each bind
 * call cancels any running animation, so recycled holders do not keep stale visual state.
 */
package com.nortania.modules.businesscommon.article.vhs

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import app.router.ArticleRouter
import app.analytics.ArticleTracker

import com.airbnb.lottie.LottieAnimationView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.simplecallback.SimpleAnimatorLisenter
import com.nortania.core.view.textview.setTextOrHide
import com.nortania.modules.businesscommon.article.action.ShareKey
import com.nortania.modules.businesscommon.article.model.CommonArticleModel
import com.nortania.modules.businesscommon.article.view.ArticleUserLayout
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.home.view.FollowView
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager

/**
 * Subclasses supply the layout resource and call the protected bind helpers from their own binding
 * code; the presenter type must carry a CommonArticleModel.
 */
abstract class CommonArticleBaseVh<T : AbstractArticlePresenter<out CommonArticleModel>>(context: Context, parent: ViewGroup, @LayoutRes res: Int) : BaseVh<T>(context, parent, res) {
    private var mLatestTag: Drawable? = null
    /**
     * 系列数据标签
     */
    private var mSeriesTag: Drawable? = null
    private var mBallCircleBg: Drawable? = null
    /**
     * Keeps the running like animation so the next animLike call can cancel it before reading the
     * new state.
     */
    private var mLikeAnimator : ValueAnimator? = null
    /**
     * Built once per holder on the first animated bind, then restarted on later binds instead of
     * being rebuilt.
     */
    private var mShareAnim: ValueAnimator? = null

    /**
     * 点赞动画
     */
    private fun animLike(actionLike: View?, likeAnim: LottieAnimationView?, data: AbstractArticlePresenter<*>?) {
        if (actionLike == null || likeAnim == null) return
        // Cancelling a running ValueAnimator fires its end callback, which restores the static
        // icon before the new state is applied.
        mLikeAnimator?.cancel()
        if (!UserLoginManager.instance.isLoggedIn()) return
        val itemData = data?.itemData
        val like = itemData?.isLike ?: false
        // isLike is read before the caller reloads, so a model that is still unliked plays the
        // Lottie animation and one already liked just shows the static icon.
        if (like) {
            actionLike.visibility = View.VISIBLE
            likeAnim.visibility = View.GONE
        } else {
            actionLike.visibility = View.INVISIBLE
            likeAnim.visibility = View.VISIBLE

            val animAtor = ValueAnimator()
            animAtor.setFloatValues(0f, 1f)
            animAtor.duration = 500
            animAtor.addListener(object : SimpleAnimatorLisenter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    actionLike.visibility = View.VISIBLE
                    likeAnim.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    actionLike.visibility = View.GONE
                    likeAnim.visibility = View.VISIBLE
                }
            })
            // The fraction runs from 0 to 1 over 500 ms and drives the Lottie progress directly,
            // so the whole clip plays once per animation.
            animAtor.addUpdateListener { animation -> likeAnim.progress = animation.animatedFraction }
            animAtor.start()
            mLikeAnimator = animAtor
        }
    }

    protected val seriesTag: Drawable
        get() {
            // Returns the stored drawable when set; otherwise it builds a new rounded red tag
            // through createDataTag.
            return mSeriesTag ?: createDataTag()
        }

    protected val latestTag: Drawable
        get() {
            return mSeriesTag ?: createDataTag()
        }

    private val ballCircleBg: Drawable
        get() {
            // Built on first access and reused afterward; the !! below cannot fail because this
            // line assigns a non-null drawable whenever the field is null.
            mBallCircleBg = mBallCircleBg ?: GradientDrawable().apply {
                setColor(ContextCompat.getColor(itemView.context, R.color.c_F7F7F7))
                cornerRadius = DpiUtil.dp2px(8f).toFloat()
            }
            return mBallCircleBg!!
        }

    private fun createDataTag(): Drawable {
        return GradientDrawable().apply {
            setColor(ContextCompat.getColor(itemView.context, R.color.c_FF1C00_6))
            cornerRadius = DpiUtil.dp2px(7.5f).toFloat()
        }
    }

    protected fun bindActionLike(likeFrame: View?, likeView: ImageView?, animView: LottieAnimationView?, data: AbstractArticlePresenter<*>?, position: Int) {
        val itemData = data?.itemData
        val isLike = itemData?.isLike ?: false
        likeView?.setImageResource(if (isLike) R.drawable.article_like_selected else R.drawable.article_like_unchecked)
        // The animation runs before actionHolder.reload(), so it is chosen from the like state as
        // it was before this click.
        likeFrame?.setIntervalClickListener {
            animLike(likeView, animView, data)
            data?.actionHolder?.reload()
        }
    }

    protected fun bindActionComment(view: View?, data: AbstractArticlePresenter<*>?,
        position: Int
    ) {
        val model = data?.itemData
        view?.setIntervalClickListener {
            val action = {
                ArticleRouter.openArticleDetail(it.context, model?.articleUrl, true)
                ArticleTracker.trackCommentBox(model?.articleId)
            }
            if (UserLoginManager.instance.isLoggedIn()) {
                action()
            } else {
                // One-shot observer: it unregisters on the first login state change and opens the
                // article only if login succeeded. It is registered before the login screen starts
                // so the result is not missed.
                UserLoginManager.instance.addObserver(object : UserLoginListenerAdapter() {
                    override fun onLoginStateChanged(success: Boolean) {
                        UserLoginManager.instance.removeObserver(this)
                        if (success) {
                            action()
                        }
                    }
                })
                UserLoginActivity.startFromContext()
            }
        }
    }

    protected fun bindActionShare(shareView: ImageView?, data: AbstractArticlePresenter<*>?,
                                  position: Int, needAnim: Boolean = false) {
        if (shareView == null) return
        val model = data?.itemData
        shareView.setIntervalClickListener {
            data?.refreshIfNeeded()
            // With no presenter listener, the share request goes out as a ShareKey on the global
            // HomePageArticleShareEvent bus. Otherwise the listener is told the presenter changed.
            if (data?.listener == null) {
                LiveEventBus.get<Any>("HomePageArticleShareEvent").post(ShareKey(model?.articleUrl, model?.articleId))
            } else {
                data.listener!!.onPresenterChanged(data)
            }
        }

        // True only when pendingRefresh is true and refreshQueued is false. For example,
        // refreshQueued=false and pendingRefresh=true gives the share_top icon, while null data
        // gives false because pendingRefresh defaults to false.
        val isTop = (data?.let { !it.refreshQueued } ?: true) && (data?.pendingRefresh ?: false)
        val isShow = isTop && (data?.active ?: false)
        shareView.setImageResource(if (isTop) R.drawable.share_top else R.drawable.article_share_ic)
        // Scale is reset and the animator cancelled on every bind, so a recycled view never keeps
        // a mid-animation size.
        shareView.scaleX = 1f
        shareView.scaleY = 1f
        mShareAnim?.cancel()
        if (isShow && needAnim) {
            if (mShareAnim == null) {
                val animAtor = ValueAnimator()
                animAtor.setFloatValues(0f, 1f)
                // With OvershootInterpolator the 0-to-1 scale briefly goes past 1 before settling,
                // so the icon pops in.
                animAtor.interpolator = OvershootInterpolator()
                animAtor.duration = 500
                animAtor.addUpdateListener { animation ->
                    val scale = (animation.animatedValue as? Float) ?: 1f
                    shareView.scaleX = scale
                    shareView.scaleY = scale
                }
                mShareAnim = animAtor
            }
            mShareAnim?.start()
        }
    }

    protected fun bindLikeUserList(view: ArticleUserLayout?, data: AbstractArticlePresenter<*>?,
        position: Int
    ) {
        val itemData = data?.itemData
        val isLike = itemData?.isLike ?: false
        // userThumb defaults to false when the model or field is missing, like isLike above.
        val fromUserThumb =  itemData?.userThumb ?: false
        view?.setList(itemData?.userLikeList, isLike, fromUserThumb)
    }

    fun bindInfoExtra(infoExtraTv: TextView?, data: AbstractArticlePresenter<*>?,
        articleModel: CommonArticleModel?, position: Int
    ) {
        // The model's genNewExtraInfo result is passed to setTextOrHide, so what appears depends
        // only on that generated text.
        infoExtraTv?.setTextOrHide(articleModel?.genNewExtraInfo())

    }

    fun bindCreateTime(createTimeTv: TextView?, data: AbstractArticlePresenter<*>?, articleModel: CommonArticleModel?, position: Int) {
        // A null model passes a null createTime into formatRelativeTime.
        createTimeTv?.text =  FormatUtils.formatRelativeTime(articleModel?.createTime)
    }


    fun bindFollowBt( follotBtView: FollowView?, data: AbstractArticlePresenter<*>?, position: Int) {
        follotBtView?.apply {
            val itemData: CommonArticleModel? = data?.itemData
            // The button is shown only for authors other than the logged-in user, and only while
            // the presenter is attached; attached defaults to true when data is null.
            val show1 = !UserLoginManager.instance.isCurrentUser(itemData?.author?.id)
            val show2 = data?.attached ?: true
            var showBt = false
            // Only followState 0 or 1 shows the button, as unfollowed or followed. Any other value
            // or a null author leaves showBt false, hides the view, and leaves the view's
            // followState untouched.
            when (itemData?.author?.followState) {
                0 -> {
                    showBt = true
                    followState = false
                }
                1 -> {
                    showBt = true
                    followState = true
                }
            }
            visibility = if (show1 && show2 && showBt) View.VISIBLE else View.GONE
            setIntervalClickListener {
                // The bound adapter position is captured at bind time and forwarded to the
                // actionHolder's follow handler.
                data?.actionHolder?.onFollowClick(position)
            }
        }
    }

}
