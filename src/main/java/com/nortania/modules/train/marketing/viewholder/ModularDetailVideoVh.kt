/*
 * Binds one entry of the module detail list into item_modular_detail_video and routes taps on it.
 * onBind fills the cover image, a portrait, title, name, visit count, play icon and one teacher
 * tag from the presenter's model. The portrait source depends on the item type. VIP titles get a
 * leading VIP image through setTagStringReturnText. The click listener set at the end shares the
 * same gate: a VIP article needs a passed login check and vip equal to 1 before its jump url is
 * routed, and non-members get PosterVipDialog instead.
 */
package com.nortania.modules.train.marketing.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.flowlayout.FlowLayout
import com.nortania.core.view.flowlayout.TagAdapter
import com.nortania.core.view.flowlayout.TagFlowLayout
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.widget.span.CenterImageSpan
import com.nortania.imageloader.WebImageView
import com.nortania.modules.home.business.maintab.tabposter.manager.PosterVipDialog
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R

/**
 * 模块详情页列表项--视频
 */
class ModularDetailVideoVh(val context: Context, parent: ViewGroup) : BaseVh<ModularDetailVideoPresenter>(context, parent, R.layout.item_modular_detail_video) {

    override fun onBind(data: ModularDetailVideoPresenter?, position: Int) {

        // A null presenter or model skips all filling, so a reused row keeps the previous bind's
        // images and texts.
        data?.model?.let { it ->
            containerView.findViewById<WebImageView>(R.id.videoBgImg).setImageURI(it.pic)
            // Type "video" uses teacherPic for the portrait; every other type uses the avatar url,
            // which is null when avatar is null.
            containerView.findViewById<WebImageView>(R.id.videoPortrait).setImageURI(
                    if (it.type == "video") {
                        it.teacherPic
                    } else {
                        it.avatar?.url
                    }
            )
            if (it.isVip == "1") setTagStringReturnText(containerView.findViewById(R.id.videoTitle), it.title, "VIP")
            else containerView.findViewById<TextView>(R.id.videoTitle).text = it.title
            containerView.findViewById<TextView>(R.id.videoName).text = it.name
            containerView.findViewById<TextView>(R.id.videoOrderNum).text = it.visitNum
            containerView.findViewById<ImageView>(R.id.videoPlay).visibility = if (it.type == "video") View.VISIBLE else View.GONE
            // Removing old tag views first keeps a null or empty teacherTag from showing a tag
            // left from the row's previous use.
            containerView.findViewById<TagFlowLayout>(R.id.videoTag).removeAllViews()
            it.teacherTag?.let { tag ->
                if(tag.isNotEmpty()) {
                    val showList = arrayListOf<String>()
                    // Only the first teacher tag is shown, whatever the list's length.
                    showList.add(tag.elementAtOrNull(0).toString())
                    containerView.findViewById<TagFlowLayout>(R.id.videoTag).adapter = object : TagAdapter<String>(showList) {
                        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                            // Each tag view is inflated fresh from item_modular_detail_video_tag,
                            // and its groupDetailTag text is set to the tag string.
                            val item = LayoutInflater.from(this@ModularDetailVideoVh.context).inflate(R.layout.item_modular_detail_video_tag, null).apply {
                                findViewById<TextView>(R.id.groupDetailTag).text = t
                            }
                            return item
                        }
                    }
                }
            }
        }

        itemView.setIntervalClickListener {
            // The membership check runs only for type "article" with isVip "1"; a VIP video shows
            // the badge but routes without any check.
            if (data?.model?.type == "article" && data.model.isVip == "1") { // 文章&&vip 需要判断是会员还是非会员
                if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                    var isOpenVip = false
                    UserLoginManager.instance.baseInfo?.let {
                        // The user's vip must equal the number 1, unlike the item's isVip, which
                        // is the string "1".
                        if (it.vip != null && it.vip == 1) isOpenVip = true
                    }
                    if (isOpenVip) {
                        SpecialUrlRouter.route(context, data.model.jumpUrl)
                    } else {
                        //非会员
                        PosterVipDialog(context).show()
                    }
                }
            } else {
                // A missing presenter or model still reaches route, with a null url.
                SpecialUrlRouter.route(context, data?.model?.jumpUrl)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTagStringReturnText(textView: TextView, dataStr: String?, tagStr: String): TextView {
        // With tagStr "VIP" and title "Lesson" the text is "VIP Lesson"; the span then replaces
        // indexes 0 to 3 with the image, and the space keeps it apart from the title.
        val dataS = "$tagStr $dataStr"
        val ss = SpannableStringBuilder(dataS)

        //✨VIP标签
        val iv = ImageView(context)
        iv.setImageResource(R.mipmap.ic_vip_tag)
        // The drawn box exceeds the intrinsic size, so a 60 by 30 drawable gets bounds of 73 by
        // 40.
        iv.drawable.setBounds(0, 0, iv.drawable.intrinsicWidth + 13, iv.drawable.intrinsicHeight + 10)
        ss.setSpan(CenterImageSpan(iv.drawable), 0, tagStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        textView.text = ss
        return textView
    }
}
