/*
 * Receives a replacement page on refresh and an extra page on load-more.
 */
package com.nortania.modules.train.live

import com.nortania.core.construct.mvp.BaseMvpContract

interface LiveListView : BaseMvpContract.IMvpView {
    fun showRefreshList(items: MutableList<*>)
    fun showLoadMoreList(items: MutableList<*>)
}
