/*
 * Row for one history keyword. A tap on the text calls the presenter's onClick with the keyword. A
 * tap on the remove icon takes the row out of the list, then loads the JSON history under
 * "search_history", drops the keyword and saves the list back.
 */
package com.nortania.modules.home.business.maintab.search.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.home.business.maintab.search.model.SearchHistoryList
import com.nortania.sk.R

class SearchHistoryItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<SearchHistoryItemPresenter>(context, parent, R.layout.home_layout_search_history_item) {
    override fun onBind(data: SearchHistoryItemPresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.search_history_title_view).text = data?.keyword
        containerView.findViewById<ImageView>(R.id.search_history_remove_icon).apply {
            setIntervalClickListener {
                // The row is removed before storage is touched, so it leaves the list even if the
                // saved list lacks the keyword.
                data?.removeSelf()
                var history =
                    MainSpManager.instance.prefs.getObjectFromJson<SearchHistoryList>("search_history", SearchHistoryList::class.java)
                // Gson builds List fields as ArrayList, which the cast relies on; remove drops
                // only the first equal entry, and a null or empty list is saved back unchanged.
                if (!history.items.isNullOrEmpty()) {
                    (history.items as ArrayList).remove(data?.keyword)
                }
                MainSpManager.instance.prefs.saveObjectAsJson("search_history", history)
            }
        }
        containerView.findViewById<TextView>(R.id.search_history_title_view).apply {
            setIntervalClickListener { data?.onClick?.invoke(data.keyword) }
        }
    }
}
