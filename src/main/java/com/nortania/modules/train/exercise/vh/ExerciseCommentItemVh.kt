/*
 * Fills one comment row from the presenter's item: avatar, nickname, a single badge image, the
 * content text after emoji replacement, and a divider that is hidden for the viewer's own comment.
 */
package com.nortania.modules.train.exercise.vh

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businesscommon.input.EmojiManager
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.sk.R

class ExerciseCommentItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<ExerciseCommentPresenter>(context, parent, R.layout.exercise_comment_item) {

    @SuppressLint("SetTextI18n")
    override fun onBind(data: ExerciseCommentPresenter?, position: Int) {
        // With no presenter or no item the views are left as they were last bound.
        val itemData = data?.itemData ?: return

        containerView.findViewById<WebImageView>(R.id.comment_user_avatar)
            .loadAvatar(itemData.userInfo?.avatar?.url)
        containerView.findViewById<TextView>(R.id.comment_user_name).text = itemData.userInfo?.nickName
        // Role badge first, then merchant rank icon, then user level icon
        val roleImg = if (itemData.roleImg?.isNotEmpty() == true) {
            itemData.roleImg
        } else {
            if (itemData.userInfo?.merchant_rank?.icon_url?.isNotEmpty() == true) {
                itemData.userInfo?.merchant_rank?.icon_url
            } else {
                itemData.userInfo?.user_level?.icon_url
            }
        }

        containerView.findViewById<WebImageView>(R.id.commentUserLevel).setImageURI(roleImg)
        containerView.findViewById<TextView>(R.id.comment_content).text =
            EmojiManager.replaceWithEmojis(itemData.content.toString())
        // The divider shows unless mine is exactly true, so a null flag still shows it.
        containerView.findViewById<View>(R.id.comment_line).visibility = if (data?.mine == true) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
