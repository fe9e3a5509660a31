/*
 * Binds one saved search keyword. A tap on the text passes the keyword to onSelect, and the remove
 * icon deletes it. Removal first calls removeSelf, then rewrites the JSON stored under
 * marketing_search_history without the keyword, and last reports the position through onRemove.
 */
package com.nortania.modules.train.marketing.viewholder

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.home.business.maintab.search.model.SearchHistoryList
import com.nortania.modules.main.business.MainSpManager
import com.nortania.sk.R

class MarketingSearchHistoryItemVh(val context: Context, parent: ViewGroup): BaseVh<MarketingSearchHistoryItemPresenter>(context, parent, R.layout.adapter_search_history_list_layout) {
    override fun onBind(data: MarketingSearchHistoryItemPresenter?, position: Int) {
        // Only adapter position 1 gets the rounded shape background; every other row is
        // transparent.
        containerView.findViewById<ConstraintLayout>(R.id.historyRoot).setBackgroundResource(if((position-1)==0) R.drawable.shape_trans_f5_5dp else R.color.c_transparent)
        containerView.findViewById<TextView>(R.id.search_history_title_view).text = data?.keyword
        containerView.findViewById<ImageView>(R.id.search_history_remove_icon).setIntervalClickListener {
            data?.removeSelf()
            val mHistoryStr = MainSpManager.instance.prefs.getObjectFromJson("marketing_search_history", SearchHistoryList::class.java)
            (mHistoryStr.items as? MutableList<String>)?.remove(data?.keyword)
            MainSpManager.instance.prefs.saveObjectAsJson("marketing_search_history", mHistoryStr)

            // This is the position captured when the row was bound.
            data?.onRemove?.invoke(position)
        }
        containerView.findViewById<TextView>(R.id.search_history_title_view).setIntervalClickListener {
            data?.onSelect?.invoke(data.keyword)
        }
    }
}
