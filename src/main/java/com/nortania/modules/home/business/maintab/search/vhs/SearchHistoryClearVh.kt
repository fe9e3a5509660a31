/*
 * Row holding the clear-history button. Binding attaches a listener through
 * setIntervalClickListener to the clear text that runs the presenter's onClear; what clearing does
 * is left to that callback.
 */
package com.nortania.modules.home.business.maintab.search.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class SearchHistoryClearVh(val context: Context, parent: ViewGroup) :
    BaseVh<SearchHistoryClearPresenter>(context, parent, R.layout.home_layout_search_history_clear_item) {
    override fun onBind(data: SearchHistoryClearPresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.searchClearView).apply {
            // With a null presenter the tap does nothing.
            setIntervalClickListener { data?.onClear?.invoke() }
        }
    }
}
