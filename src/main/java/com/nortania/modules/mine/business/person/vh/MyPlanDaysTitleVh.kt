/*
 * Shows the title layout, taken from the core module's R, and paints its whole item view with the
 * core colour c_FFF5E8 on every bind; the presenter is ignored.
 */
package com.nortania.modules.mine.business.person.vh

import android.content.Context
import android.view.ViewGroup

import com.nortania.core.R
import com.nortania.core.view.rv.base.BaseVh

/**
 * 今日小目标标题
 */
class MyPlanDaysTitleVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MyPlanDaysTitlePresenter>(context, parent, R.layout.vh_my_plan_days_title) {

    override fun onBind(data: MyPlanDaysTitlePresenter?, position: Int) {

        itemView.setBackgroundColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.c_FFF5E8))
    }
}
