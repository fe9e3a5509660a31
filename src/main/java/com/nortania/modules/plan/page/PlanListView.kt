/*
 * Declares the view calls a plan list page uses to show plan rows and texts.
 */
package com.nortania.modules.plan.page

import com.nortania.core.construct.mvp.BaseMvpContract

interface PlanListView : BaseMvpContract.IMvpView {
    fun showPlanItems(items:List<Any>)
    fun showPlanTexts(texts:List<String>?)
}
