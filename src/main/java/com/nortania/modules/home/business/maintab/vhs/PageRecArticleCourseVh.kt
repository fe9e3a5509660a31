/*
 * Fills one recommended article or course row with its cover, title, title colour and subtitle. A
 * click opens the entry's detail URL and records a click event.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.nav.SpecialUrlRouter
import app.analytics.EventTracker
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.sk.R

class PageRecArticleCourseVh(val context: Context, parent: ViewGroup) : BaseVh<RecArticleCoursePresenter>(context, parent, R.layout.item_rec_article_course) {
    override fun onBind(data: RecArticleCoursePresenter?, position: Int) {
        // When data or item is null, the row keeps whatever the previous bind left in it.
        data?.item?.let { item ->
            containerView.findViewById<WebImageView>(R.id.courseImg).setImageURI(item.coverImg)
            containerView.findViewById<TextView>(R.id.courseTitle).text = item.mainTitle
            containerView.findViewById<TextView>(R.id.courseTitle).setTextColor(ColorUtils.getColorInt(item.mainTitleColor))
            containerView.findViewById<TextView>(R.id.courseDesc).text = item.subTitle
            // The play icon shows only when type is "2". INVISIBLE keeps its space, so the row
            // layout stays the same.
            containerView.findViewById<ImageView>(R.id.coursePlay).visibility = if (item.type == "2") View.VISIBLE else View.INVISIBLE
            // The listener is replaced on each bind and uses this bind's item.
            itemView.setIntervalClickListener {
                SpecialUrlRouter.route(context, item.detailUrl)
                // A null type or URL is sent as an empty string.
                EventTracker.instance.trackEventByName("home_rec_top_column_click", mapOf(
                    "item_type" to (item.type ?: ""),
                    "jump_url" to (item.detailUrl ?: "")
                ))
            }
        }
    }

}
