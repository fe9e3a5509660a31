/*
 * Binds an article row with one picture. It sets the same title and author line as the text-only
 * row, then sizes a thumbnail from the screen width and loads the first image URL into it. A click
 * on the row routes the article URL through SpecialUrlRouter.
 */
package com.nortania.modules.home.business.maintab.tabrec.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import app.nav.SpecialUrlRouter
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.sk.R

class EventInformationOneImgItemVh(
    var context: Context,
    parent: ViewGroup
) : BaseVh<OneImgArticlePresenter>(context, parent, R.layout.event_information_one_img_item_view) {
    override fun onBind(data: OneImgArticlePresenter?, position: Int) {
        data?.itemData?.apply {
            containerView.findViewById<TextView>(R.id.titleTv).text = title
            containerView.findViewById<TextView>(R.id.title_endTv).text = getAuthorAndTimeAndReading()
            // A null or empty images list skips both the resize and the image load, and the image
            // view keeps its previous state.
            images?.also {
                if (it.isNotEmpty()) {
                    val dm = context.resources.displayMetrics
                    // Example: on a 1080 px wide display, size is 360, and the thumbnail width
                    // becomes 360 minus 20 dp converted to pixels.
                    val size = dm.widthPixels / 3
                    // The params are written back through the layoutParams setter rather than only
                    // changed in place, so the view is asked to lay out again with the new width.
                    containerView.findViewById<WebImageView>(R.id.image_one).layoutParams =
                        containerView.findViewById<WebImageView>(R.id.image_one).layoutParams.apply {
                            width = size - DpiUtil.dp2px(20f)
                        }
                    containerView.findViewById<WebImageView>(R.id.image_one).setImageURI(it[0].url)
                }
            }
            itemView.setIntervalClickListener {
                SpecialUrlRouter.route(context, articleUrl)
            }
        }
    }
}
