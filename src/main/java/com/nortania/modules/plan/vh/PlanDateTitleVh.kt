/*
 * Shows a section title: onBind writes the presenter's itemData into pushPlanTopText, so a null
 * presenter or null title sets the text to null.
 */
package com.nortania.modules.plan.vh

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class PlanDateTitleVh(val context: Context, parent: ViewGroup) : BaseVh<PlanDateTitlePresenter>(
    context, parent, R.layout.item_plan_data_title_layout
) {
    override fun onBind(data: PlanDateTitlePresenter?, position: Int) {
        itemView.findViewById<TextView>(R.id.pushPlanTopText).text = data?.itemData

    }
}
