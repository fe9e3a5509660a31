/*
 * Binds one chat message in a live room. Avatar, nickname and level icon are filled for every
 * message, and an avatar click passes the message to the presenter's onClick. message_type then
 * chooses which of three content views is visible: a text bubble, an image, or a goods card.
 * Unknown types hide all three. For images, genImageHeight works out the view height from the
 * image's reported size before Glide loads the thumbnail. A click on the image opens the full-size
 * url in a one-image viewer.
 */
package com.nortania.modules.train.live.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.nav.SpecialUrlRouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.businesscommon.article.detailnative.page.DisplayArticleImagesPage
import com.nortania.modules.businesscommon.input.EmojiManager
import com.nortania.modules.businesscommon.model.CommonImageModel
import com.nortania.sk.R

/**
 * The presenter provides itemData plus the onClick and onLongClick callbacks that receive the
 * bound message.
 */
class LiveMessageItemVh(val cnt: Context,parent: ViewGroup) : BaseVh<LiveMessagePresenter>(cnt,parent,R.layout.live_message_item) {
    // Height for a 150dp wide image, capped at 200dp
    private fun genImageHeight(imageWidth: Int?, imageHeight: Int?) : Int {
        // Both dimensions and a non-zero width are needed. Otherwise the height is 0 and the image
        // takes no vertical space.
        if(imageWidth != null && imageHeight != null && imageWidth != 0) {
            // The target width is fixed at 150dp in pixels. Only the height follows the image's
            // aspect ratio.
            val genimageWidth = DpiUtil.dp2px(150f)
            // Multiplying before dividing keeps precision in integer math. Example: if 150dp is
            // 450px, a 1000x500 image gives 450*500/1000 = 225px. A 300x900 image gives 1350px,
            // which the next lines cap at the pixel value of 200dp.
            val calcHeight = genimageWidth * imageHeight / imageWidth
            val heightMax = DpiUtil.dp2px(200f)
            if (calcHeight > heightMax) {

                return heightMax
            }

            return calcHeight
        }

        return 0
    }

    /**
     * Nothing is bound when data or itemData is null.
     */
    override fun onBind(data: LiveMessagePresenter?, position: Int) {
        data?.itemData?.let {
            containerView.findViewById<WebImageView>(R.id.liveMessageAvatar).loadAvatar(it.user_info?.level_info?.avatar_url?.url)
            containerView.findViewById<TextView>(R.id.liveMessageNick).text = it.user_info?.level_info?.nick_name
            containerView.findViewById<WebImageView>(R.id.liveMessageLevel).setImageURI(it.user_info?.level_info?.icon_url)

            containerView.findViewById<WebImageView>(R.id.liveMessageAvatar).setIntervalClickListener { _ ->
                data.onClick.invoke(it)
            }

            // Every branch sets the visibility of all three content views, so a recycled row never
            // shows content from an earlier message type.
            when (it.message_type) {
                "text" -> {
                    containerView.findViewById<ImageView>(R.id.liveMessageImage).visibility = View.GONE
                    containerView.findViewById<ConstraintLayout>(R.id.liveMessageGoods).visibility = View.GONE
                    containerView.findViewById<TextView>(R.id.liveMessageText).visibility = View.VISIBLE
                    // Returning true marks the long press as handled once the message has been
                    // passed to the presenter.
                    containerView.findViewById<TextView>(R.id.liveMessageText).setOnLongClickListener { _ ->
                        data.onLongClick.invoke(it)
                        true
                    }

                    containerView.findViewById<TextView>(R.id.liveMessageText).text = EmojiManager.toEmojiSpannable(it.content?.text)
                    // Only a "teacher" source gets the orange bubble and teacher triangle. Any
                    // other value, including null, gets the default pair.
                    if (it.message_source == "teacher") {
                        containerView.findViewById<ImageView>(R.id.liveMessageTriangle).apply {
                            setImageResource(R.drawable.ic_live_teacher_message_triangle)
                        }
                        containerView.findViewById<TextView>(R.id.liveMessageText).setBackgroundResource(R.drawable.live_orange_r16)
                    } else {
                        containerView.findViewById<ImageView>(R.id.liveMessageTriangle).apply {
                            setImageResource(R.drawable.ic_live_message_triangle)
                        }
                        containerView.findViewById<TextView>(R.id.liveMessageText).setBackgroundResource(R.drawable.bg_rect18_r8_corner_e6f0f9)
                    }
                }

                "image" -> {
                    containerView.findViewById<ImageView>(R.id.liveMessageImage).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.liveMessageText).visibility = View.GONE
                    containerView.findViewById<ConstraintLayout>(R.id.liveMessageGoods).visibility = View.GONE

                    // The thumbnail is what loads in the row. The full url is read only when the
                    // image is clicked.
                    val imageUrl = it.content?.image?.thumb
                    val imageWidth = it.content?.image?.width
                    val imageHeight = it.content?.image?.height
                    val calcHeight = genImageHeight(imageWidth,imageHeight)
                    // The layout params are written back after the height changes so the view
                    // applies the new size. A height of 0 from genImageHeight collapses the image.
                    val linearLayout = containerView.findViewById<ImageView>(R.id.liveMessageImage).layoutParams
                    linearLayout.height = calcHeight
                    containerView.findViewById<ImageView>(R.id.liveMessageImage).layoutParams = linearLayout

                    // A "gif" format is loaded with asGif so it plays. Both paths crop to the view
                    // first and then round the corners by 5dp.
                    if(it.content?.image?.format == "gif"){
                        Glide
                            .with(cnt)
                            .asGif()
                            .load(imageUrl)
                            .transform(CenterCrop(), RoundedCorners(DpiUtil.dp2px(5f)))
                            .into(containerView.findViewById<ImageView>(R.id.liveMessageImage))
                    }else{
                        Glide
                            .with(cnt)
                            .load(imageUrl)
                            .transform(CenterCrop(), RoundedCorners(DpiUtil.dp2px(5f)))
                            .into(containerView.findViewById<ImageView>(R.id.liveMessageImage))
                    }

                    // The viewer gets a one-element list built from the full image url and its
                    // reported size, and it opens at index 0.
                    containerView.findViewById<ImageView>(R.id.liveMessageImage).setIntervalClickListener { _ ->
                        val newImageList = ArrayList<CommonImageModel>()
                        val newImage = CommonImageModel().apply {
                            run {
                                width = it.content?.image?.width
                                height = it.content?.image?.height
                                url = it.content?.image?.url
                            }

                        }
                        newImageList.add(newImage)
                        DisplayArticleImagesPage.start(cnt, newImageList, 0, false)
                    }
                }

                "goods" -> {
                    containerView.findViewById<ImageView>(R.id.liveMessageImage).visibility = View.GONE
                    containerView.findViewById<TextView>(R.id.liveMessageText).visibility = View.GONE
                    containerView.findViewById<ConstraintLayout>(R.id.liveMessageGoods).visibility = View.VISIBLE
                    // The goods container is shown even when goods_info is absent. Its fields are
                    // reset first and only filled when goods_info is present.
                    containerView.findViewById<WebImageView>(R.id.goodMsgImg).setImageURI(null as String?)
                    containerView.findViewById<TextView>(R.id.goodMsgName).text = null
                    containerView.findViewById<TextView>(R.id.goodMsgPrice).text = null
                    containerView.findViewById<ConstraintLayout>(R.id.liveMessageGoods).setOnClickListener(null)
                    // The name, price, cover and click route come from goods_info. Without it the
                    // card stays empty and has no click action.
                    it?.content?.let{ content ->
                        content?.goods_info?.let { info->
                            containerView.findViewById<WebImageView>(R.id.goodMsgImg).setImageURI(info?.cover_pic)
                            containerView.findViewById<TextView>(R.id.goodMsgName).text = info?.goods_name
                            containerView.findViewById<TextView>(R.id.goodMsgPrice).text = "${info?.price}百科币"
                            containerView.findViewById<ConstraintLayout>(R.id.liveMessageGoods).setIntervalClickListener {
                                SpecialUrlRouter.route(cnt, info.jump_url)
                            }
                        }
                    }
                }

                else -> {
                    // Unrecognised message types show only the avatar, nickname and level icon set
                    // above.
                    containerView.findViewById<ImageView>(R.id.liveMessageImage).visibility = View.GONE
                    containerView.findViewById<TextView>(R.id.liveMessageText).visibility = View.GONE
                    containerView.findViewById<ConstraintLayout>(R.id.liveMessageGoods).visibility = View.GONE
                }
            }

        }
    }
}
