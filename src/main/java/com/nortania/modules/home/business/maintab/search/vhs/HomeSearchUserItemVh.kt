/*
 * Row for one user search result. Binding reads the bean from the presenter's itemData, sets its
 * title and subtitle, and attaches a click listener that passes the bean's jump_url to
 * SpecialUrlRouter. When the presenter or its bean is null, nothing is set, so a recycled row
 * keeps its earlier text and listener.
 */
package com.nortania.modules.home.business.maintab.search.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.home.business.maintab.search.model.HomeSearchResultBean
import com.nortania.sk.R

import app.nav.SpecialUrlRouter

class HomeSearchUserItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<SearchUserPresenter>(context, parent, R.layout.home_layout_search_user_item) {
    override fun onBind(data: SearchUserPresenter?, position: Int) {
        data?.itemData?.let {
            containerView.findViewById<TextView>(R.id.homeSearchUserTitleView).text = it.title
            containerView.findViewById<TextView>(R.id.homeSearchUserDescView).text = it.subTitle
            // A new listener is made on each bind, so it always holds the bean of the latest bind.
            itemView.setOnClickListener(ItemClickListener(it, this))
        }
    }

    /**
     * The holder reference is kept so the context is read at click time.
     */
    private class ItemClickListener(
        private val bean: HomeSearchResultBean,
        private val vh: HomeSearchUserItemVh
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            bean.jump_url?.let {
                SpecialUrlRouter.route(vh.context, it)
            }

        }

    }

}
