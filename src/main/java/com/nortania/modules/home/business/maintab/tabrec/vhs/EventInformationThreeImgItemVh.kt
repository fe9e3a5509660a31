/*
 * Binds an article row with three pictures. It sets the title and the author, time and reading
 * line, then loads the first three image URLs into three image views. A click on the row routes
 * the article URL through SpecialUrlRouter.
 */
package com.nortania.modules.home.business.maintab.tabrec.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.sk.R

class EventInformationThreeImgItemVh(
    var context: Context,
    parent: ViewGroup
) : BaseVh<ThreeImgArticlePresenter>(context, parent, R.layout.event_information_three_img_item_view) {
    override fun onBind(data: ThreeImgArticlePresenter?, position: Int) {
        data?.itemData?.apply {
            containerView.findViewById<TextView>(R.id.titleTv).text = title
            containerView.findViewById<TextView>(R.id.title_endTv).text = getAuthorAndTimeAndReading()
            images?.also {
                // Images load only when at least three exist. With fewer, none of the three views
                // is updated, and any entries after the third are ignored.
                if (it.size >= 3) {
                    containerView.findViewById<WebImageView>(R.id.image_one).setImageURI(it[0].url)
                    containerView.findViewById<WebImageView>(R.id.image_two).setImageURI(it[1].url)
                    containerView.findViewById<WebImageView>(R.id.image_three).setImageURI(it[2].url)
                }
            }
            itemView.setIntervalClickListener {
                SpecialUrlRouter.route(context, articleUrl)
            }
        }
    }
}
