/*
 * Binds one article comment row: the author header, expandable content, relative time, reply
 * counter, nested reply list, like button and a short highlight. onBind takes an
 * ArticleCommentPresenter and sets every view and listener again on each bind. It sends taps to
 * the presenter's actionListener and hands the author and like areas to bindUserInfo and
 * bindLikeFrame. A like tap runs animLike, which gets the new state from
 * ArticleCommentLikeManager, stores it on the presenter through onAction and plays a Lottie view.
 * The holder keeps state across recycled binds in mTwinkleAction and mLikeAnimator, so a rebind or
 * a second tap first cancels what the previous one started.
 */
package com.nortania.modules.businesscommon.article.comments.view

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ArticleTracker
import app.router.UserHomeRouter
import com.airbnb.lottie.LottieAnimationView
import com.nortania.common.time.IntParser
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.render.CommonRenderAdapter
import com.nortania.core.view.textview.ExpandTextView
import com.nortania.core.view.textview.TagTextView
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businesscommon.article.action.ArticleCommentLikeManager
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentModel
import com.nortania.modules.businesscommon.article.comments.model.ArticleCommentUserModel
import com.nortania.modules.businesscommon.article.detailnative.page.NativeArticleDetailActivity
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.home.view.LevelView
import com.nortania.sk.R

class ArticleCommentItemVh(val context: Context,
                           parent: ViewGroup
) : BaseVh<ArticleCommentPresenter>(context, parent, R.layout.item_article_comment) {
    /**
     * Created once per holder and attached in init, so each rebind only swaps its data through
     * setDataList.
     */
    private val mInnerAdapter = CommonRenderAdapter()
    private var mData: ArticleCommentPresenter? = null
    /**
     * Holds the last like animation that was started, so animLike can cancel it before starting
     * another.
     */
    private var mLikeAnimator: ValueAnimator? = null


    /**
     * Runs once per holder, so the nested list keeps one layout manager and one adapter for its
     * whole life.
     */
    init {
        containerView.findViewById<RecyclerView>(R.id.innerCommentList).layoutManager = LinearLayoutManager(context)
        containerView.findViewById<RecyclerView>(R.id.innerCommentList).adapter = mInnerAdapter
    }

    /**
     * Holds the pending runnable that hides the highlight, kept so that a later bind can remove it
     * from itemView's queue.
     */
    private var mTwinkleAction: Runnable? = null

    override fun onBind(b: ArticleCommentPresenter?, position: Int) {
        if (mData == b) {

        }
        mData = b
        val model = b?.itemData
        //评论点击
        itemView.setIntervalClickListener {
            b?.let {
                b.actionListener?.onCommentClick(it)
            }
            // Tracking runs even when b is null, in which case it passes null ids.
            ArticleTracker.trackArticleInfo("评论详情", b?.itemData?.articleId, b?.itemData?.poi,b?.itemData?.commentId)
        }

        //评论长按
        itemView.setOnLongClickListener(ItemLongClickListener(b))
        // Without this removal, a recycled holder would run the old runnable after 2 s: it would
        // clear the old presenter's flag and hide the highlight of the new item.
        mTwinkleAction?.let {
            itemView.removeCallbacks(it)
            mTwinkleAction = null
        }

        //灵动展示
        if (b != null && b.isHighlighted) {
            containerView.findViewById<View>(R.id.twinkleView)?.visibility = View.VISIBLE
            val action = Runnable {
                b.isHighlighted = false
                containerView.findViewById<View>(R.id.twinkleView)?.visibility = View.GONE
            }
            mTwinkleAction = action
            itemView.postDelayed(action, 2000)
        } else {
            containerView.findViewById<View>(R.id.twinkleView)?.visibility = View.GONE
        }

        bindUserInfo(b, model)

        // The expanded state comes from the presenter's isLoadingMore, which ContentExpandListener
        // sets on expand, so the state survives recycling.
        containerView.findViewById<ExpandTextView>(R.id.commentContent).apply {
            setContent(b?.moreText, b?.isLoadingMore ?: false)
            mCallback = ContentExpandListener(b)
        }
        containerView.findViewById<TextView>(R.id.commentTime).text = FormatUtils.formatRelativeTime(model?.createTime)

        // Declared outside the branch so that the reply click listener captures the count worked
        // out here; it stays 0 when the counter is hidden.
        var showReplyNum = 0
        //展示回复数
        if (b?.isShowDivider == true && model?.commentId != null) {
            containerView.findViewById<TagTextView>(R.id.replyNum).visibility = View.VISIBLE

            //回复数减去已展示的内嵌评论数
            val innerSize = model.innerList?.size ?: 0
            // Replies already shown inline are subtracted. For example, replyNum "12" with 3 inner
            // comments gives 9, while "2" with 3 gives -1, which is clamped to 0, so only the bare
            // label shows. A replyNum that cannot be parsed counts as 0.
            showReplyNum = (IntParser.parseIntOrDefault(model.replyNum, 0) - innerSize).coerceAtLeast(0)
            if (showReplyNum > 0) {
                containerView.findViewById<TagTextView>(R.id.replyNum).text = "${FormatUtils.formatCount(showReplyNum)}回复"
            } else {
                containerView.findViewById<TagTextView>(R.id.replyNum).text = "回复"
            }

        } else {
            containerView.findViewById<TagTextView>(R.id.replyNum).visibility = View.GONE
        }
        //回复展开事件
        containerView.findViewById<TagTextView>(R.id.replyNum).setIntervalClickListener {
            b?.let {
                b.actionListener?.onCommentAction(b, showReplyNum)
            }
            // Tracking is sent only when the row is hosted in NativeArticleDetailActivity.
            if (itemView.context is NativeArticleDetailActivity) {
                ArticleTracker.trackArticleIndex("回复", b?.itemData?.articleId, b?.itemData?.poi)
            }
        }

        //内嵌盒子
        mInnerAdapter.setDataList(b?.innerComments)
        containerView.findViewById<RecyclerView>(R.id.innerCommentList).visibility =
            if (b?.innerComments.isNullOrEmpty()) View.GONE else View.VISIBLE

        bindLikeFrame(b)

        // isShowInnerTag chooses exactly one of nameStartLine and matchLine to be visible.
        if (b?.isShowInnerTag == true) {
            containerView.findViewById<View>(R.id.nameStartLine).visibility = View.GONE
            containerView.findViewById<View>(R.id.matchLine).visibility = View.VISIBLE
        } else {
            containerView.findViewById<View>(R.id.nameStartLine).visibility = View.VISIBLE
            containerView.findViewById<View>(R.id.matchLine).visibility = View.GONE
        }

        //点赞人数
        val likedCount = IntParser.parseIntOrDefault(model?.likeNum, 0)
        // The "liked by" row shows only when the presenter asks for it and the parsed count is
        // above 0.
        if (b?.isShowLikedNum == true && likedCount > 0) {
            containerView.findViewById<LinearLayout>(R.id.likeNumFrame).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.likedNum).text = "${FormatUtils.formatCount(likedCount)}人赞过"
            containerView.findViewById<LinearLayout>(R.id.likeNumFrame).setIntervalClickListener { }
        } else {
            containerView.findViewById<LinearLayout>(R.id.likeNumFrame).visibility = View.GONE
        }

    }

    /**
     * Avatar, name and level all open the author's home with author?.id, which is null when there
     * is no author. Only an avatar tap is tracked.
     */
    private fun bindUserInfo(b: ArticleCommentPresenter?, model: ArticleCommentModel?) {
        val author: ArticleCommentUserModel? = model?.author
        val personJump: (View?) -> Unit = {
            UserHomeRouter.openUserHome(itemView.context, author?.id)
        }
        containerView.findViewById<WebImageView>(R.id.authorAvatar).setIntervalClickListener {
            personJump(it)
            if (itemView.context is NativeArticleDetailActivity) {
                ArticleTracker.trackArticleIndex("评论头像", b?.itemData?.articleId, b?.itemData?.poi)
            }
        }
        containerView.findViewById<TextView>(R.id.authorName).setIntervalClickListener(personJump)
        containerView.findViewById<LevelView>(R.id.authorLevel).setIntervalClickListener(personJump)
        containerView.findViewById<WebImageView>(R.id.authorAvatar).loadAvatar(author?.avatar?.mimgUrl)
        containerView.findViewById<TextView>(R.id.authorName).text = author?.nickName
        val level = author?.level
        // With no level, the level view is removed from the layout and not left blank.
        if (level != null) {
            containerView.findViewById<LevelView>(R.id.authorLevel).visibility = View.VISIBLE
            containerView.findViewById<LevelView>(R.id.authorLevel).level = level
        } else {
            containerView.findViewById<LevelView>(R.id.authorLevel).visibility = View.GONE
        }
    }

    /**
     * Hides the whole like area when there is no model or invalid() is true. Otherwise the icon
     * follows isLike and the count shows only when it is above 0.
     */
    private fun bindLikeFrame(data: ArticleCommentPresenter?) {
        val itemData = data?.itemData
        if (itemData == null || itemData.invalid()) {
            containerView.findViewById<FrameLayout>(R.id.likeActionFrame).visibility = View.GONE
        } else {
            containerView.findViewById<FrameLayout>(R.id.likeActionFrame).visibility = View.VISIBLE
            containerView.findViewById<ImageView>(R.id.likeView).setImageResource(if (itemData.isLike) R.mipmap.comment_like_selected else R.mipmap.comment_like_normal)
            val likeNum: Int = IntParser.parseIntOrDefault(itemData.likeNum, 0)
            if (likeNum > 0) {
                containerView.findViewById<TextView>(R.id.tvLikeNum).text = FormatUtils.formatCount(likeNum)
                containerView.findViewById<TextView>(R.id.tvLikeNum).visibility = View.VISIBLE
            } else {
                containerView.findViewById<TextView>(R.id.tvLikeNum).visibility = View.GONE
            }
            // The views are looked up when the tap happens and passed to animLike, which returns
            // early if any of them is missing.
            containerView.findViewById<FrameLayout>(R.id.likeFrame)?.setIntervalClickListener {
                animLike(
                    containerView.findViewById<ImageView>(R.id.likeView),
                    containerView.findViewById<LottieAnimationView>(R.id.animView),
                    data
                )
            }
        }
    }

    private fun animLike(
        actionLike: View?,
        likeAnim: LottieAnimationView?,
        data: ArticleCommentPresenter?
    ) {
        // These checks return before the previous animator is cancelled, so a missing view leaves
        // any running animation alone.
        if (actionLike == null) return
        if (likeAnim == null) return
        // On Android, cancel() also delivers onAnimationEnd, so LikeAnimationListener puts the
        // icon back and hides the Lottie view before the new state is applied.
        mLikeAnimator?.cancel()
        val itemData = data?.itemData
        val oldLikeStatus: Boolean = itemData?.isLike ?: false
        // A missing or unparseable likeNum counts as 0, matching how bindLikeFrame reads it.
        val oldLikeCount: Int = IntParser.toIntOrNull(itemData?.likeNum) ?: 0

        // 执行点赞操作，获取新的点赞状态和数量
        val result = ArticleCommentLikeManager.instance.like(
            itemData?.articleId,
            itemData?.commentId,
            oldLikeStatus,
            oldLikeCount
        )

        // 如果返回了新的点赞状态，则更新点赞状态并执行点赞动画
        if (result != null) {
            // A null result changes nothing: no state update, no tracking, no animation.
            val (newLikeStatus, newLikeCount) = result
            // Only the presenter is updated here; likeView's image and tvLikeNum are set in
            // bindLikeFrame during a bind.
            data?.onAction(itemData?.articleId, itemData?.commentId, newLikeStatus, newLikeCount)
            // Unliking plays no animation: the static icon shows at once and "0" is tracked.
            if (!newLikeStatus) {
                // 如果新的点赞状态为未点赞，则显示点赞图标并隐藏点赞动画
                actionLike.visibility = View.VISIBLE
                likeAnim.visibility = View.GONE
                if (itemView.context is NativeArticleDetailActivity) {
                    ArticleTracker.trackLikeWithIndex(itemData?.articleId, itemData?.poi, "0")
                }
            } else {
                // 如果新的点赞状态为已点赞，则设置点赞动画为进行中样式
                actionLike.visibility = View.INVISIBLE
                likeAnim.visibility = View.VISIBLE
                if (itemView.context is NativeArticleDetailActivity) {
                    ArticleTracker.trackLikeWithIndex(itemData?.articleId, itemData?.poi, "1")
                }

                // 启动点赞动画
                val valueAnimator = ValueAnimator()
                // A 500 ms run from 0 to 1 drives the Lottie progress. With the default
                // accelerate-decelerate interpolator, progress is 0.5 at 250 ms.
                valueAnimator.setFloatValues(0f, 1f)
                valueAnimator.duration = 500
                valueAnimator.addListener(LikeAnimationListener(actionLike, likeAnim))
                valueAnimator.addUpdateListener(LikeAnimatorUpdateListener(likeAnim))
                valueAnimator.start()
                mLikeAnimator = valueAnimator
            }
        }
    }

}
