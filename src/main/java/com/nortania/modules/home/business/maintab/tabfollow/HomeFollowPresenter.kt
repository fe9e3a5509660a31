/*
 * Presenter contract for the follow page, loading one tab's list by key.
 */
package com.nortania.modules.home.business.maintab.tabfollow

import com.nortania.core.construct.mvp.BaseMvpContract

interface HomeFollowPresenter : BaseMvpContract.IMvpPresenter {
    fun loadTab(tab: String?)
}
