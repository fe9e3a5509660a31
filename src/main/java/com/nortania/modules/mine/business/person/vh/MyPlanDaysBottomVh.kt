/*
 * Holder for a fixed bottom layout: onBind is empty, so the item shows only what its layout
 * inflates and ignores its presenter.
 */
package com.nortania.modules.mine.business.person.vh

import android.content.Context
import android.view.ViewGroup

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class MyPlanDaysBottomVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MyPlanDaysBottomPresenter>(context, parent, R.layout.vh_my_plan_days_bottom) {

    override fun onBind(data: MyPlanDaysBottomPresenter?, position: Int) {}
}
