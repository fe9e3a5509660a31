/*
 * Binds a match category row: it shows the category name and icon, and a click opens the
 * tournament list for that category through SearchMaterialRouter.
 */
package com.nortania.modules.data.business.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import app.router.material.SearchMaterialRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.sk.R

class MatchCategoryVh(val context: Context, parent: ViewGroup) : BaseVh<MatchCategoryPresenter>(
    context = context,
    parent = parent,
    layoutId = R.layout.item_match_category
) {

    override fun onBind(data: MatchCategoryPresenter?, position: Int) {
        // With a null presenter the row keeps whatever an earlier bind put there.
        data ?: return
        val bean = data.bean ?: return

        containerView.findViewById<TextView>(R.id.item_tv).text = bean.categoryName
        containerView.findViewById<WebImageView>(R.id.item_img).setImageURI(bean.icon)
        // The click handler captures this bind's bean, so each rebind replaces it with the current
        // category's id and name.
        itemView.setIntervalClickListener {
             SearchMaterialRouter.openTournamentList(context = context, categoryId = bean.categoryId, categoryName = bean.categoryName)
        }
    }
}
