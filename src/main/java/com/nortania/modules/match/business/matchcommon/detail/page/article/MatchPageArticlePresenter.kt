/*
 * Declares the plan page presenter: attach a view, load the option counts, load plan pages.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article

import com.nortania.core.construct.mvp.BaseMvpContract

interface MatchPageArticlePresenter : BaseMvpContract.IMvpPresenter {

    fun attachView(view: MatchPageArticleView)

    fun loadPlanTabs()

    fun loadArticles(refresh: Boolean, playType: Int)
}
