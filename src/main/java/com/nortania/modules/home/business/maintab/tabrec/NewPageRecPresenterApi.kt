/*
 * Presenter contract for the paged feed: attach a view first, then reload from page one or load
 * the next page.
 */
package com.nortania.modules.home.business.maintab.tabrec

import com.nortania.core.construct.mvp.BaseMvpContract

interface NewPageRecPresenterApi : BaseMvpContract.IMvpPresenter {
    /**
     * 刷新
     */
    fun refresh()

    /**
     * 加载下一页
     */
    fun loadNextPage()

    /**
     * 绑定view
     */
    fun attachView(view: NewPageRecView)
}
