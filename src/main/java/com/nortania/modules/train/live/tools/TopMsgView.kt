/*
 * Shows one live-chat message as a header row (avatar, nickname, level badge) followed by at most
 * one content area chosen by the message type: image, text or goods. The constructor inflates the
 * layout into this view, so every child lookup in setViewData depends on that layout's ids.
 * setViewData can be called again on the same view because every branch sets the visibility of all
 * three content areas, hiding whatever the previous message showed. Image sizes come from
 * calculateImageHeight, and image loading goes through Glide.
 */
package com.nortania.modules.train.live.tools

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.nortania.core.device.DpiUtil
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.businesscommon.input.EmojiManager
import com.nortania.modules.train.exercise.model.ChatMessageContentModel
import com.nortania.sk.R

class TopMsgView : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // inflate with this as the parent attaches the layout's children directly to this
        // ConstraintLayout, which is why findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.view_live_top_msg, this)
    }

    // Scales the image to a 150dp width, capped at 200dp height
    private fun calculateImageHeight(w : Int?, h: Int?) : Int {
        // A missing width or height, or a zero width, gives a height of 0, so the image view
        // collapses instead of guessing an aspect ratio.
        if(w == null || h == null || w == 0)
            return 0
        val iw = DpiUtil.dp2px(150f)
        // Multiplying before dividing keeps integer precision. For example, at a density of 2, iw
        // is 300px, and a 400x800 image gives 300*800/400 = 600px, which is above the 400px cap,
        // so 400 is returned.
        val ih = iw * h / w
        val max = DpiUtil.dp2px(200f)
        return if (ih > max) max else ih
    }

    fun setViewData(message: ChatMessageContentModel) {
        val avatarWebImageView = findViewById<WebImageView>(R.id.liveMessageAvatar)
        avatarWebImageView.loadAvatar(message.user_info?.level_info?.avatar_url?.url)

        findViewById<TextView>(R.id.liveMessageNick).text = message.user_info?.level_info?.nick_name
        // The nickname colour is set to white on every bind.
        findViewById<TextView>(R.id.liveMessageNick).setTextColor(Color.WHITE)

        val levelSimpleDraweeView = findViewById<WebImageView>(R.id.liveMessageLevel)
        levelSimpleDraweeView.setImageURI(message.user_info?.level_info?.icon_url)

        // A message_type that matches none of the three strings, including null, falls through to
        // else, which leaves only the header visible.
        when (message.message_type) {
            "image" -> {
                findViewById<ImageView>(R.id.liveMessageImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.liveMessageText).visibility = View.GONE
                findViewById<ViewGroup>(R.id.liveMessageGoods).visibility = View.GONE
                val url = message.content?.image?.thumb
                val w = message.content?.image?.width
                val h = message.content?.image?.height
                val ih = calculateImageHeight(w, h)

                // Assigning layoutParams back triggers a new layout pass, so the computed height
                // takes effect. A height of 0 collapses the image view even though Glide still
                // starts the load.
                val layoutParams = findViewById<ImageView>(R.id.liveMessageImage).layoutParams
                layoutParams.height = ih
                findViewById<ImageView>(R.id.liveMessageImage).layoutParams = layoutParams
                val format = message.content?.image?.format
                // Only an exact "gif" format takes the asGif path, which decodes the image as an
                // animated GIF. Both paths centre-crop first and then round the corners by 5dp, so
                // the corners are cut from the final cropped bitmap.
                if(format == "gif") {
                    Glide.with(context)
                        .asGif()
                        .load(url)
                        .transform(CenterCrop(), RoundedCorners(DpiUtil.dp2px(5f)))
                    .into(findViewById<ImageView>(R.id.liveMessageImage))
                } else {
                    Glide.with(context)
                        .load(url)
                        .transform(CenterCrop(), RoundedCorners(DpiUtil.dp2px(5f)))
                    .into(findViewById<ImageView>(R.id.liveMessageImage))
                }
            }
            "text" -> {
                findViewById<ImageView>(R.id.liveMessageImage).visibility = View.GONE
                findViewById<ViewGroup>(R.id.liveMessageGoods).visibility = View.GONE
                findViewById<TextView>(R.id.liveMessageText).visibility = View.VISIBLE
                val text = message.content?.text
                findViewById<TextView>(R.id.liveMessageText).text = EmojiManager.toEmojiSpannable(text)

                // Teacher messages use their own bubble and pointer drawables
                if(message.message_source == "teacher") {
                    findViewById<ImageView>(R.id.liveMessageTriangle).setImageResource(R.drawable.ic_live_teacher_message_triangle)
                    findViewById<TextView>(R.id.liveMessageText).setBackgroundResource(R.drawable.live_orange_r16)
                } else {
                    // The non-teacher drawables are set explicitly so that a view reused after a
                    // teacher message does not keep the orange bubble.
                    findViewById<ImageView>(R.id.liveMessageTriangle).setImageResource(R.drawable.ic_live_message_triangle)
                    findViewById<TextView>(R.id.liveMessageText).setBackgroundResource(R.drawable.bg_rect18_r8_corner_e6f0f9)
                }
            }
            "goods" -> {
                findViewById<ImageView>(R.id.liveMessageImage).visibility = View.GONE
                findViewById<TextView>(R.id.liveMessageText).visibility = View.GONE
                // The goods area is shown even when goods_info is missing, in which case it
                // appears with the cleared image, name and price.
                findViewById<ViewGroup>(R.id.liveMessageGoods).visibility = View.VISIBLE
                // The image, name and price are cleared first and only filled when goods_info is
                // present.
                findViewById<WebImageView>(R.id.goodMsgImg).setImageURI(null as String?)
                findViewById<TextView>(R.id.goodMsgName).text = null
                findViewById<TextView>(R.id.goodMsgPrice).text = null
                message.content?.goods_info?.let { goods ->
                    val goodsImgWebImageView = findViewById<WebImageView>(R.id.goodMsgImg)
                    goodsImgWebImageView.setImageURI(goods.cover_pic)
                    findViewById<TextView>(R.id.goodMsgName).text = goods.goods_name
                    findViewById<TextView>(R.id.goodMsgPrice).text = goods.price
                }
            }
            else -> {
                // The three areas are hidden here so that a reused view drops the content of the
                // previous message.
                findViewById<ImageView>(R.id.liveMessageImage).visibility = View.GONE
                findViewById<TextView>(R.id.liveMessageText).visibility = View.GONE
                findViewById<ViewGroup>(R.id.liveMessageGoods).visibility = View.GONE
            }
        }
    }
}
