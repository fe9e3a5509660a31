/*
 * Routes a clicked search result to its model's jump_url using the view holder's context; a null
 * jump_url does nothing.
 */
package com.nortania.modules.train.marketing.viewholder

import android.content.Context
import android.view.View
import app.nav.SpecialUrlRouter
import com.nortania.modules.train.marketing.model.HotSearchItemModel

internal class ItemClickListener(private val model: HotSearchItemModel,vh:HotSearchResultItemVh,presenter:HotSearchResultPresenter) : View.OnClickListener {

    private val context:Context = vh.context


    override fun onClick(v: View) {
        model.jump_url?.run {
            SpecialUrlRouter.route(context, model.jump_url)
        }
    }

}
