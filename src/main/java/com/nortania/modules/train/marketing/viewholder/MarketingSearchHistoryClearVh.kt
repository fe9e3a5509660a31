/*
 * Binds the clear-history row; tapping its text runs the bound onClear callback and does nothing
 * when data or the callback is null.
 */
package com.nortania.modules.train.marketing.viewholder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class MarketingSearchHistoryClearVh(val context:Context,parent: ViewGroup):BaseVh<MarketingSearchHistoryClearPresenter>(context, parent, R.layout.adapter_search_history_clear_layout) {
    override fun onBind(data: MarketingSearchHistoryClearPresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.searchClearView).setIntervalClickListener {
            data?.onClear?.invoke()
        }
    }
}
