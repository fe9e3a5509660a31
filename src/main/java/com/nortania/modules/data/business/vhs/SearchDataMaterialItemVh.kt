/*
 * Binds a searched data-material row: it shows the response's icon and title, and a click on the
 * row's layout hands the response's jumpUrl to SpecialUrlRouter with this holder's context.
 */
package com.nortania.modules.data.business.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.sk.R

class SearchDataMaterialItemVh(val context: Context, parent: ViewGroup) : BaseVh<SearchDataMaterialItemPresenter>(
    context = context,
    parent = parent,
    layoutId = R.layout.item_search_data_material
) {

    override fun onBind(data: SearchDataMaterialItemPresenter?, position: Int) {
        data ?: return
        val response = data.response ?: return

        containerView.findViewById<WebImageView>(R.id.item_search_icon).setImageURI(response.icon)
        containerView.findViewById<TextView>(R.id.item_search_title).text = response.title
        // The listener sits on the inner LinearLayout rather than on itemView, so only taps on
        // that layout route; each bind replaces it with the current jumpUrl.
        containerView.findViewById<LinearLayout>(R.id.item_search_lin).setIntervalClickListener {
            SpecialUrlRouter.route(context, response.jumpUrl)
        }
    }
}
