/*
 * Lets a hot-rank filter UI report the chosen title and the current filter list.
 */
package com.nortania.modules.data.business.vhs

import com.nortania.modules.data.business.model.DataHotRankFilterModel

interface DataHotRankFilterCallback {

    fun onFilterTitle(title: String?)

    fun onFilterListChanged(filters: List<DataHotRankFilterModel>)

}
