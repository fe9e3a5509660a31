/*
 * Header row for the search history list; all of its content comes from the layout, so binding
 * sets nothing.
 */
package com.nortania.modules.home.business.maintab.search.vhs

import android.content.Context
import android.view.ViewGroup

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class SearchHistoryTitleVh(val context: Context, parent: ViewGroup) :
    BaseVh<SearchHistoryTitlePresenter>(context, parent, R.layout.home_layout_search_history_title_item) {
    override fun onBind(data: SearchHistoryTitlePresenter?, position: Int) {
    }
}
