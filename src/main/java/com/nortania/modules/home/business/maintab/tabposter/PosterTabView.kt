/*
 * View callbacks for poster tab data: headers with tabs, a list of items, or an error code, each
 * of which may be null.
 */
package com.nortania.modules.home.business.maintab.tabposter

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.home.business.maintab.tabposter.model.PosterTabModel

interface PosterTabView : BaseMvpContract.IMvpView {
    fun onTabDataLoaded(headers: List<Any>?, tabs: List<PosterTabModel>?)
    fun onListLoaded(data: List<Any>?)
    fun onErrorCode(code: Int?)
}
