/*
 * Fills one comment row of the vh_comment layout from CommentItemPresenter's itemData: avatar,
 * nickname, star rating and text, plus a rank badge and a VIP icon that are shown or hidden for
 * each item. Every optional view gets a visibility in both branches, because a reused holder may
 * still show the previous row's badge or icon.
 */
package com.nortania.modules.train.course.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.sk.R

/**
 * 评论或留言Item
 */
class CommentItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<CommentItemPresenter>(context, parent, R.layout.vh_comment) {
    /**
     * When the presenter or its itemData is null, nothing is bound, so the views keep whatever the
     * holder showed before.
     */
    override fun onBind(data: CommentItemPresenter?, position: Int) {
        data?.itemData?.let { comment ->
            containerView.findViewById<WebImageView>(R.id.comment_user_avatar)
                .loadAvatar(comment.userInfo?.avatar?.url)
            containerView.findViewById<TextView>(R.id.comment_user_name).text =
                comment.userInfo?.nickName
            // score is text: "4.5" gives 4.5 stars, while a null or non-numeric score such as
            // "abc" falls back to one star, not zero.
            containerView.findViewById<RatingBar>(R.id.comment_rating).rating =
                comment.score?.toFloatOrNull() ?: 1f
            containerView.findViewById<TextView>(R.id.comment_content).text = comment.content
            // A null userInfo and an empty rank_url both hide the badge; only a non-empty URL
            // shows it and loads it.
            if (!comment.userInfo?.rank_url.isNullOrEmpty()) {
                containerView.findViewById<WebImageView>(R.id.commentUserLevel).visibility =
                    View.VISIBLE
                containerView.findViewById<WebImageView>(R.id.commentUserLevel)
                    .setImageURI(comment.userInfo?.rank_url)
            } else {
                containerView.findViewById<WebImageView>(R.id.commentUserLevel).visibility =
                    View.GONE
            }
            // Only vip equal to 1 shows the icon; a null userInfo or a null vip is not 1 and hides
            // it.
            if (comment.userInfo?.vip != 1) {
                containerView.findViewById<ImageView>(R.id.commentVipInfo).visibility = View.GONE
            } else {
                containerView.findViewById<ImageView>(R.id.commentVipInfo).visibility = View.VISIBLE
            }
        }
    }
}
