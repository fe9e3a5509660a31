/*
 * Binds one home feed article from a HomeInforArticlePresenter. It sets the title, with an inline
 * VIP icon when is_vip is "1". It also sets the author nickname, the read count, a relative
 * publish time and an optional first image. Clicking the item routes article_url through
 * SpecialUrlRouter, and VIP articles go through a login and VIP check that can show
 * PosterVipDialog instead.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.widget.span.CenterImageSpan
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.home.business.maintab.tabposter.manager.PosterVipDialog
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import app.nav.SpecialUrlRouter

/**
 *
 * @desc 首頁【文章】
 */
class HomeInforArticleVh(val context: Context, parent: ViewGroup) :
    BaseVh<HomeInforArticlePresenter>(
        context, parent, R.layout.home_item_article_layout
    ) {

    /**
     * Builds the text "tag + space + str" and draws the icon_vip drawable over the tag characters.
     * The tag text is therefore replaced by the icon, while the space stays as a gap before the
     * title.
     */
    private fun setTagStringReturnText(tv: TextView, str: String, tagStr: String): TextView {
        val tagHeader = tagStr + " "
        val text = SpannableStringBuilder("$tagHeader$str")
        val iv = ImageView(context)
        iv.setImageResource(R.mipmap.icon_vip)
        val drawable = iv.drawable
        // The bounds are the drawable's intrinsic size plus 13 in width and 10 in height.
        drawable.setBounds(0, 0, drawable.intrinsicWidth + 13, drawable.intrinsicHeight + 10)
        // With "VIP" the span covers characters 0 to 3, so the space after the tag is not covered.
        text.setSpan(CenterImageSpan(drawable), 0, tagStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tv.text = text
        return tv
    }

    override fun onBind(data: HomeInforArticlePresenter?, position: Int) {
        val itemData = data?.itemData
        itemData ?: return

        // is_vip is compared as the string "1"; any other value, including null, gives a plain
        // title.
        if (itemData.is_vip == "1") {
            val titleTextView = containerView.findViewById<TextView>(R.id.homeInfoTitle)
            setTagStringReturnText(titleTextView, itemData.title ?: "", "VIP")
        } else {
            //文章标题
            val titleTextView = containerView.findViewById<TextView>(R.id.homeInfoTitle)
            titleTextView.text = itemData.title
        }

        //作者
        val authorTextView = containerView.findViewById<TextView>(R.id.homeInfoAuthor)
        // A missing author or nickname sets null text, which shows as empty.
        authorTextView.text = itemData.author?.nickName

        //文章阅读量
        val readViewStr = itemData.read_num
        val readTextView = containerView.findViewById<TextView>(R.id.homeInfoReadView)
        readTextView.text = readViewStr

        //发布时间
        val createTime = itemData.create_time
        if (null != createTime) {
            // create_time is read as seconds and multiplied by 1000, so 1,700,000,000 becomes
            // 1,700,000,000,000 ms before it is formatted relative to now.
            val millis = createTime.toLong() * 1000
            val timeTextView = containerView.findViewById<TextView>(R.id.homeInfoPublish)
            timeTextView.text = FormatUtils.formatRelativeTime(millis) + "发布"
        }
        //首圖
        val bannerType = itemData.content_img
        // The image is shown only when content_img has a non-null first entry; otherwise the view
        // is hidden with GONE.
        if (bannerType != null && bannerType.isNotEmpty() && bannerType.getOrNull(0) != null) {
            val imageView = containerView.findViewById<SimpleDraweeView>(R.id.homeInfoImg)
            imageView.visibility = View.VISIBLE
            imageView.setImageURI(bannerType.getOrNull(0)?.url)
        } else {
            val imageView = containerView.findViewById<WebImageView>(R.id.homeInfoImg)
            imageView.visibility = View.GONE
        }

        itemView.setIntervalClickListener {
            if (itemData.is_vip == "1") {
                if (!UserLoginManager.instance.isLoggedIn()) {
                    if (UserLoginManager.instance.baseInfo?.vip != 1) {
                        PosterVipDialog(context).show()
                    } else {
                        SpecialUrlRouter.route(context, itemData.article_url)
                    }
                }
            } else {
                // Non-VIP articles always open article_url directly.
                SpecialUrlRouter.route(context, itemData.article_url)
            }
        }
    }
}
