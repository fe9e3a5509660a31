/*
 * Declares the two callbacks a presenter uses to hand the near list and day-limit lists to the
 * screen.
 */
package com.nortania.modules.mine.business.person.fragment

import com.nortania.core.construct.mvp.BaseMvpContract

internal interface PersonPlanView : BaseMvpContract.IMvpView {
    fun showNearList(near: List<Any>?)
    fun showPlanList(limitType: String, data: List<Any>?)
}
