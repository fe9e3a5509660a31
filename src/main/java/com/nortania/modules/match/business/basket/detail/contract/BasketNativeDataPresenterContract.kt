/*
 * Declares what a presenter for the detail screen must offer: lifecycle hooks, a season id setter,
 * refresh and binding to a BasketDetailView.
 */
package com.nortania.modules.match.business.basket.detail.contract

import com.nortania.core.construct.mvp.BaseMvpContract

interface BasketNativeDataPresenterContract : BaseMvpContract.IMvpPresenter {
    fun onCreate()
    fun onDestroy2()
    fun setSeasonId(seasonId: String?)
    fun refresh()
    fun onResume()
    fun bindView(view: BasketDetailView)
}
