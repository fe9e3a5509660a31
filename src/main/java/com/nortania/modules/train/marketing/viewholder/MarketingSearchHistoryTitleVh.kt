/*
 * Binds a heading row by putting the bound title into its text view; null data or a null title
 * leaves the text empty.
 */
package com.nortania.modules.train.marketing.viewholder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class MarketingSearchHistoryTitleVh(val context:Context,parent: ViewGroup):BaseVh<MarketingSearchHistoryTitlePresenter>(context, parent, R.layout.adapter_marketing_search_title_layout) {
    override fun onBind(data: MarketingSearchHistoryTitlePresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.marketingSearchTitle).text = data?.title
    }
}
