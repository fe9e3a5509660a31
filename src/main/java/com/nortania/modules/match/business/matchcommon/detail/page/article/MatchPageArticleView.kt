/*
 * Declares the callbacks the plan presenter makes: counts for the option buttons, a replaced list
 * on refresh, and an appended page otherwise.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.match.business.matchcommon.detail.model.MatchPlanTabModel

interface MatchPageArticleView : BaseMvpContract.IMvpView {

    fun showPlanTabs(tab: List<MatchPlanTabModel>?)

    fun showArticles(list: List<Any>?)

    fun appendArticles(list: List<Any>?)

}
