/*
 * Binds a video article row: onBind makes the whole row open the article detail page, then fills
 * the author header, the liked-user avatars, the extra info, the video and the share, comment and
 * like actions, mostly through CommonArticleBaseVh helpers. Playback position is written back to
 * CommonArticleVideoPresenter.progress and passed to setVideo on the next bind. A pause hands the
 * presenter to its itemListener. onBindArea applies payload codes one at a time, and playback is
 * suspended on recycle and destroy.
 */
package com.nortania.modules.businesscommon.article.vhs

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.nortania.common.time.IntParser
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.textview.setTextOrHide
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.businesscommon.article.model.CommonArticleModel
import com.nortania.modules.home.business.video.PlaybackListener
import com.nortania.sk.R
import app.router.ArticleRouter
import app.router.UserHomeRouter
import kotlinx.android.synthetic.main.item_common_article_video.*

class CommonArticleVideoVh(context: Context, parent: ViewGroup) :
    CommonArticleBaseVh<CommonArticleVideoPresenter>(
        context,
        parent,
        R.layout.item_common_article_video
    ) {

    // Template only: it is never set on a view directly, just copied through its constantState.
    private val mAuthorTagBg: GradientDrawable = GradientDrawable().apply {
        setColor(ContextCompat.getColor(context, com.nortania.core.R.color.c_FF1C00_6))
        cornerRadius = DpiUtil.dp2px(7.5f).toFloat()
    }

    // The streak and hit-rate tags each get their own copy of the author tag background.
    @JvmName("copySeriesTag")
    private fun getSeriesTag() = mAuthorTagBg.constantState!!.newDrawable()

    @JvmName("copyLatestTag")
    private fun getLatestTag() = mAuthorTagBg.constantState!!.newDrawable()

    private fun bindAuthor(
        data: CommonArticleVideoPresenter?,
        articleModel: CommonArticleModel?,
        position: Int
    ) {
        val author = articleModel?.author
        // Every author element opens the same user page, and a null author passes a null id
        // through unchanged.
        val personJump = { _: View ->
            UserHomeRouter.openUserHome(itemView.context, author?.id)
        }

        authorAvatar.setIntervalClickListener(personJump)
        authorName.setIntervalClickListener(personJump)
        authorLevel.setIntervalClickListener(personJump)
        authorName.setIntervalClickListener(personJump)
        seriesWin.setIntervalClickListener(personJump)
        lastestState.setIntervalClickListener(personJump)

        loadAvatar(authorAvatar, author?.avatar?.mimgUrl)
        authorName.text = author?.nickName

        authorBottomImg.setImageURI(author?.bottomIcon)

        // 等级
        val level = author?.level
        if (level != null) {
            authorLevel.visibility = View.VISIBLE
            authorLevel.level = level
        } else {
            authorLevel.visibility = View.GONE
        }

        // 连红数
        val hitHighNum = IntParser.parseIntOrDefault(author?.hitHighNum, 0)
        val seriesWinText = if (hitHighNum > 3) "${hitHighNum}连红" else null
        seriesWin.setTextOrHide(seriesWinText)
        // The background is applied only when setTextOrHide has left the tag visible.
        if (seriesWin.visibility == View.VISIBLE) {
            seriesWin.background = getSeriesTag()
        }

        // 胜率模块
        val hitRate = IntParser.parseIntOrDefault(author?.hitRate, 0)
        // Above 60, e.g. 61, the rate block shows "61%" and bindFollowBt gets null data. At 60 or
        // below the rate views are hidden and bindFollowBt gets the presenter.
        val showHitRate = hitRate > 60
        if (showHitRate) {
            ratioFrame.visibility = View.VISIBLE
            ratioNum.text = "$hitRate%"
            lastestState.background = getLatestTag()

            lastestState.setTextOrHide(author?.hitRateDesc)

            // 展示关注
            bindFollowBt(followBt, null, position)
        } else {
            ratioFrame.visibility = View.GONE
            lastestState.visibility = View.GONE

            // 展示关注
            bindFollowBt(followBt, data, position)
        }

        // This is read after both tags are settled, so userDesc shows only when neither the streak
        // tag nor the latest-state tag is visible.
        val hasTitle = seriesWin.visibility == View.VISIBLE || lastestState.visibility == View.VISIBLE
        userDesc.text = articleModel?.author?.userDesc
        userDesc.visibility = if (hasTitle) View.GONE else View.VISIBLE
    }

    private fun bindVideo(
        data: CommonArticleVideoPresenter?,
        articleModel: CommonArticleModel?,
        position: Int
    ) {
        // Only the first videoInfo entry is used; a null presenter passes 0 and an empty URL.
        videoFrame.setVideo(
            articleModel?.videoInfo?.getOrNull(0),
            data?.progress ?: 0L,
            data?.videoUrl ?: "",
        )
        // 回调
        videoFrame.setPlaybackListener(object : PlaybackListener {
            override fun onPositionChanged(positionMs: Long) {
                // The stored position is what bindVideo hands back to setVideo on the next bind.
                data?.progress = positionMs
            }

            override fun onPause() {
                // A pause reports the presenter to its itemListener; onPlay does nothing.
                data?.itemListener?.onItemAction(data)
            }

            override fun onPlay() {
            }
        })
    }

    override fun onDestroy() {
        videoFrame?.suspendPlayback()
        super.onDestroy()
    }

    override fun onViewRecycled() {
        videoFrame.suspendPlayback()
        super.onViewRecycled()
    }

    override fun onBind(data: CommonArticleVideoPresenter?, position: Int) {
        val articleModel = data?.itemData
        // The lambda captures articleModel, so a null model opens the detail page with a null URL.
        itemView.setIntervalClickListener { view ->
            ArticleRouter.openArticleDetail(view.context, articleModel?.articleUrl)
        }
        bindAuthor(data, articleModel, position)
        bindLikeUserList(userAvatarList, data, position)
        bindInfoExtra(infoExtra, data, articleModel, position)
        bindVideo(data, articleModel, position)
        bindActionShare(actionShare, data, position)
        bindActionComment(actionComment, data, position)
        bindActionLike(likeFrame, actionLike, likeAnim, data, position)

    }

    override fun onBindArea(
        data: CommonArticleVideoPresenter?,
        position: Int,
        content: MutableList<Any>?
    ) {
        // A null or empty payload list returns without touching any view.
        val payloads = content?.takeIf { it.isNotEmpty() } ?: return
        // Codes apply in list order, so STATE_VISIBLE followed by STATE_INVISIBLE ends suspended;
        // unrecognised values are skipped.
        payloads.forEach {
            when (it) {
                AbstractArticlePresenter.STATE_LIKE_CHANGE -> {
                    // STATE_LIKE_CHANGE, sent by notifyShareChanged, re-renders the share action
                    // with needAnim set.
                    bindActionShare(actionShare, data, position, needAnim = true)
                }

                AbstractArticlePresenter.STATE_VISIBLE -> {
                    videoFrame.restorePlayback()
                }

                AbstractArticlePresenter.STATE_INVISIBLE -> {
                    videoFrame.suspendPlayback()
                }
            }
        }
    }

}
