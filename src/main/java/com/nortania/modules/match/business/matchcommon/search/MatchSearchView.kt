/*
 * Callbacks through which MatchSearchFragment receives a hint text and a result list.
 */
package com.nortania.modules.match.business.matchcommon.search

import com.nortania.core.construct.mvp.BaseMvpContract

interface MatchSearchView : BaseMvpContract.IMvpView {
    fun showSearchHint(desc: String?)
    fun showSearchResults(list: List<Any>)
}
