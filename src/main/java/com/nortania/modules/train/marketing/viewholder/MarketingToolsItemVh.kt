/*
 * Binds one marketing tool card from the presenter's model: image, usage count and title. A click
 * opens the courseware detail for the model's id and logs an event whose name depends on the row
 * position.
 */
package com.nortania.modules.train.marketing.viewholder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.EventTracker
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.train.courseware.CoursewareDetailActivity
import com.nortania.sk.R

class MarketingToolsItemVh(
    val context: Context,
    parent: ViewGroup
): BaseVh<MarketingToolsItemPresenter>(context, parent, R.layout.item_marketing_tools) {

    override fun onBind(data: MarketingToolsItemPresenter?, position: Int) {
        // A null presenter or model returns early, leaving the views and click listener from any
        // earlier bind of this recycled row.
        val model = data?.itemData ?: return
        containerView.findViewById<WebImageView>(R.id.courseware_img_view).setImageURI(model.pic)
        // The count text is orderNum followed by a fixed suffix.
        containerView.findViewById<TextView>(R.id.courseware_read_view).text = "${model.orderNum}人已用"
        containerView.findViewById<TextView>(R.id.courseware_title_view).text = model.title
        itemView.setIntervalClickListener {
            CoursewareDetailActivity.start(context, model.id)
            // The name comes from the position passed to onBind: positions 0 to 5 map to names
            // ending 1 to 6, so position 2 logs marketing_tools_click_3. A null id or title is
            // sent as an empty string.
            EventTracker.instance.trackEventByName(when(position) {
                0 -> "marketing_tools_click_1"
                1 -> "marketing_tools_click_2"
                2 -> "marketing_tools_click_3"
                3 -> "marketing_tools_click_4"
                4 -> "marketing_tools_click_5"
                5 -> "marketing_tools_click_6"
                else -> ""
            }, mapOf(
                "course_id" to (model.id ?: ""),
                "course_title" to (model.title ?: "")
            ))
        }
    }
}
