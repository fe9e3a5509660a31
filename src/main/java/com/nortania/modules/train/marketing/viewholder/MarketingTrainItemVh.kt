/*
 * Binds one training banner: it shows the model's image and, on click, routes the model's jumpUrl
 * through SpecialUrlRouter and logs an event.
 */
package com.nortania.modules.train.marketing.viewholder

import android.content.Context
import android.view.ViewGroup
import app.nav.SpecialUrlRouter
import app.analytics.EventTracker
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.sk.R

class MarketingTrainItemVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MarketingTrainItemPresenter>(context, parent, R.layout.item_marketing_train) {

    override fun onBind(data: MarketingTrainItemPresenter?, position: Int) {

        // A null presenter or model passes a null URI to the image view.
        containerView.findViewById<WebImageView>(R.id.trainBgImg).setImageURI(data?.model?.imgUrl)

        itemView.setIntervalClickListener {
            // data is read at click time, so the click uses the presenter captured by this bind.
            SpecialUrlRouter.route(context, data?.model?.jumpUrl)
            // The name is chosen by the presenter's own position field, not the onBind position: 0
            // to 5 give names ending 1 to 6, so 3 logs marketing_training_list_click_4.
            EventTracker.instance.trackEventByName(when(data?.position) {
                0 -> "marketing_training_list_click_1"
                1 -> "marketing_training_list_click_2"
                2 -> "marketing_training_list_click_3"
                3 -> "marketing_training_list_click_4"
                4 -> "marketing_training_list_click_5"
                5 -> "marketing_training_list_click_6"
                else -> ""
            }, mapOf(
                "jump_url" to (data?.model?.jumpUrl ?: "")
            ))
        }
    }
}
