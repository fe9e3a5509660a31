/*
 * Binds one hot-search row: it picks an icon by the keyword, shows the item's title and routes the
 * item's jump_url on click.
 */
package com.nortania.modules.train.marketing.viewholder

import android.content.Context
import android.view.ViewGroup
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_marketing_hot_search.view.*

class HotSearchItemVh(val context: Context, parent: ViewGroup) :
        BaseVh<HotSearchItemPresenter>(context, parent, R.layout.item_marketing_hot_search) {

    override fun onBind(data: HotSearchItemPresenter?, position: Int) {
        // Only the keyword "article" gets the text icon; any other keyword, or null data, gets the
        // user icon.
        if (data?.keyword == "article") {
            containerView.hotIcon.setImageResource(R.drawable.home_search_text)
        } else {
            containerView.hotIcon.setImageResource(R.drawable.home_search_user)
        }
        // Without an item the title is cleared.
        containerView.hotContent.text = data?.item?.title
        itemView.setIntervalClickListener {
            SpecialUrlRouter.route(context, data?.item?.jump_url)
        }
    }

}
