/*
 * Callback through which the search presenter hands rows to display.
 */
package com.nortania.modules.home.business.maintab.search

import com.nortania.core.construct.mvp.BaseMvpContract

interface HomeSearchView : BaseMvpContract.IMvpView {
    fun showResults(list: List<Any>)
}
