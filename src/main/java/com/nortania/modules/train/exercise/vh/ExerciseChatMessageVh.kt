/*
 * Binds one chat message row: the sender's nickname, an optional level icon, and either a text
 * bubble rendered with emoji or a thumbnail image. onBind branches on message_type. Text bubbles
 * take their background and arrow tint from whether the sender is the logged-in user and whether
 * the message came from a teacher. Images get their height from genImageHeight and load through
 * Glide with 5dp rounded corners. Any other type hides both content views.
 */
package com.nortania.modules.train.exercise.vh

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businesscommon.input.EmojiManager
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_exercise_chat_message.view.*

class ExerciseChatMessageVh(val context: Context, parent: ViewGroup) : BaseVh<ExerciseChatMessagePresenter>(
    context, parent, R.layout.item_exercise_chat_message) {
    //根据图片宽高，设置图片显示高度
    private fun genImageHeight(width: Int?, height: Int?): Int {
        // Null sizes or a zero width give height 0, which also avoids dividing by zero.
        if (width == null || height == null || width == 0) {
            return 0
        }
        // The height keeps the image's aspect ratio at a display width of 150dp and is capped at
        // 200dp. A 300x600 image gives 300dp, so 200dp is used, while a 600x300 image gives 75dp.
        val h = DpiUtil.dp2px(150f) * height / width
        return if (h > DpiUtil.dp2px(200f)) {
            DpiUtil.dp2px(200f)
        } else {
            h
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBind(data: ExerciseChatMessagePresenter?, position: Int) {
        val itemData = data?.itemData ?: return

        containerView.chatUserName.text = "${itemData.user_info?.level_info?.nick_name}："

        // Visibility and loading use the same emptiness check, so the icon is loaded only when it
        // is shown.
        containerView.comMerchantIcon.visibility =
            if (itemData.user_info?.level_info?.icon_url.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (itemData.user_info?.level_info?.icon_url.isNullOrEmpty().not()) {
            // SIZE_ORIGINAL makes Glide load the icon at its own pixel size instead of the view's
            // size.
            Glide.with(context).load(
                itemData.user_info?.level_info?.icon_url).override(
                Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(containerView.comMerchantIcon)
        }
        when (itemData.message_type) {
            "text"  -> {
                containerView.chatMessageTextView.visibility = View.VISIBLE
                containerView.chatMessageImageView.visibility = View.GONE
                containerView.chatMessageTextView.text = EmojiManager.toEmojiSpannable(itemData.content?.text)
                // The drawable is the value of this if-expression, and each branch tints the arrow
                // as a side effect, so every text bind resets the arrow color. The current user's
                // own messages get the dark background whether or not the source is teacher. Other
                // users' teacher messages get bg_white_blur, and all remaining messages get
                // bg_cont_blur with a white arrow.
                containerView.chatMessageTextView.setBackgroundResource(if (itemData.message_source == "teacher") {
                    if (UserLoginManager.instance.isCurrentUser(
                            itemData.user_info?.uid)) {
                        containerView.chatMessageArrow.setColorFilter(
                            Color.parseColor("#fbe9e8"))
                        R.drawable.bg_white_blur_dark
                    } else {
                        containerView.chatMessageArrow.setColorFilter(
                            Color.parseColor("#fef6e8"))
                        R.drawable.bg_white_blur
                    }
                } else {
                    if (UserLoginManager.instance.isCurrentUser(
                            itemData.user_info?.uid)) {
                        containerView.chatMessageArrow.setColorFilter(
                            Color.parseColor("#fbe9e8"))
                        R.drawable.bg_white_blur_dark
                    } else {
                        containerView.chatMessageArrow.setColorFilter(Color.WHITE)
                        R.drawable.bg_cont_blur
                    }
                })
            }
            "image" -> {
                containerView.chatMessageTextView.visibility = View.GONE
                containerView.chatMessageImageView.visibility = View.VISIBLE
                val thumbUrl = itemData.content?.image?.thumb
                val currentH = genImageHeight(
                    itemData.content?.image?.width,
                    itemData.content?.image?.height)
                // The height is written into the existing layout params before loading, so the row
                // has its final size before the thumbnail arrives.
                containerView.chatMessageImageView.layoutParams = containerView.chatMessageImageView.layoutParams.apply {
                    this.height = currentH
                }
                // GIFs are decoded with asGif and show default_bg until they load; other formats
                // load as static images with no placeholder.
                if (itemData.content?.image?.format == "gif") {//gif展示
                    Glide.with(context).asGif().load(thumbUrl).placeholder(R.drawable.default_bg).apply(
                                       RequestOptions.bitmapTransform(RoundedCorners(DpiUtil.dp2px(5f)))).into(containerView.chatMessageImageView)
                } else {
                    Glide.with(context).load(thumbUrl).apply(RequestOptions.bitmapTransform(
                        RoundedCorners(DpiUtil.dp2px(5f)))).into(containerView.chatMessageImageView)
                }
            }
            else    -> {
                // Any other message_type hides both the text view and the image view, leaving only
                // the name and icon row.
                containerView.chatMessageTextView.visibility = View.GONE
                containerView.chatMessageImageView.visibility = View.GONE
            }
        }
    }
}
