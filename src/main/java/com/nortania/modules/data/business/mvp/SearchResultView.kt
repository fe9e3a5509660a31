/*
 * Receives search rows, or an empty signal, from SearchPresenter.
 */
package com.nortania.modules.data.business.mvp

import com.nortania.core.construct.mvp.BaseMvpContract

interface SearchResultView : BaseMvpContract.IMvpView {
    fun showResults(presenters: List<Any>)
    fun showEmpty()
}
