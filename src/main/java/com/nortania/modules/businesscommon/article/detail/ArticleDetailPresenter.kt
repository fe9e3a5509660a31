/*
 * Presenter contract: attach the page view, then call loadData to fetch everything.
 */
package com.nortania.modules.businesscommon.article.detail

import com.nortania.core.construct.mvp.BaseMvpContract

interface ArticleDetailPresenter : BaseMvpContract.IMvpPresenter {
    fun attachView(pageView: ArticleDetailPageView)
    fun loadData()
}
