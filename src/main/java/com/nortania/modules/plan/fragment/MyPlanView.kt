/*
 * Callback contract through which MyPlanPresenter delivers the subscription summary and the
 * wrapped week and month plan lists.
 */
package com.nortania.modules.plan.fragment

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.plan.model.MyPlanSubscribe

interface MyPlanView : BaseMvpContract.IMvpView {
    fun showSubscribe(info: MyPlanSubscribe?)
    fun showPlans(week: List<*>?, month: List<*>?)
}
