/*
 * Shows one plan period summary and opens its detail page on click: onBind fills four TextViews
 * from the MyPlanItem, then sets an interval click listener on the whole row.
 */
package com.nortania.modules.plan.vh

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.plan.model.MyPlanItem
import com.nortania.modules.plan.page.MyPlanDetailActivity
import com.nortania.sk.R

class MyPlanItemVh(val context: Context, parent: ViewGroup) : BaseVh<MyPlanItemPresenter>(
    context, parent, R.layout.item_my_plan_data_layout
) {
    override fun onBind(data: MyPlanItemPresenter?, position: Int) {
        data?.itemData?.let {

            itemView.findViewById<TextView>(R.id.planItemDateTitle).text = it.period_desc
            itemView.findViewById<TextView>(R.id.planDayValue).text = it.article_days
            itemView.findViewById<TextView>(R.id.planWinRateValue).text = it.hit_rate
            itemView.findViewById<TextView>(R.id.planReturnValue).text = it.return_rate

            // A missing or non-numeric article_days gives null, so "3" yields 3 and "abc" yields
            // null.
            val pushDay = data.itemData!!.article_days?.toIntOrNull()

            itemView.setIntervalClickListener {
                // A null or non-positive day count shows a toast instead of navigating; otherwise
                // the launch passes the presenter's pushDay, not this parsed value, plus the
                // item's start and end times.
                if(pushDay == null || pushDay!! <= 0){
                    ArenaToast.toast("此时间段内无发文")
                } else{
                    MyPlanDetailActivity.Launcher.start(context,data.pushDay,data.itemData!!.start_time,data.itemData!!.end_time)
                }
            }
        }
    }
}
