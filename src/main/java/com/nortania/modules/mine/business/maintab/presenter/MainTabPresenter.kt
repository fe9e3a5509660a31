/*
 * Presenter contract for the main tab: attach a MainTabView, then load data into it.
 */
package com.nortania.modules.mine.business.maintab.presenter

import com.nortania.core.construct.mvp.BaseMvpContract

interface MainTabPresenter : BaseMvpContract.IMvpPresenter {
    fun attachView(view: MainTabView)
    fun loadData()
}
