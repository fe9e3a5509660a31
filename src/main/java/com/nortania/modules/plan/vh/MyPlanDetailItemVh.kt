/*
 * Binds one MyPlanBetweenItem row: onBind takes the item from the presenter's itemData, copies its
 * date, match, return-rate and hit descriptions into four TextViews, then styles the row by
 * hit_status.
 */
package com.nortania.modules.plan.vh

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.plan.model.MyPlanBetweenItem
import com.nortania.sk.R

class MyPlanDetailItemVh(val context: Context, parent: ViewGroup) : BaseVh<MyPlanDetailPresenter>(
    context, parent, R.layout.item_my_plan_detail_item_layout
) {
    /**
     * A null presenter or null itemData leaves the row untouched, so it keeps whatever text and
     * colors it last showed.
     */
    override fun onBind(data: MyPlanDetailPresenter?, position: Int) {
        data?.itemData?.let {

            itemView.findViewById<TextView>(R.id.myPlanDetailItemDate).text = it.date
            itemView.findViewById<TextView>(R.id.myPlanDetailItemMatch).text = it!!.match_desc
            itemView.findViewById<TextView>(R.id.myPlanDetailItemRate).text = it!!.return_rate_desc
            itemView.findViewById<TextView>(R.id.myPlanDetailItemResult).text = it!!.hit_desc

            // Only the exact string "1" counts as a hit; null, "0" or any other value takes the
            // else branch. A hit gets the c_F34242 background, white date, match and rate text,
            // and c_FFFC4C result text.
            if(it.hit_status == "1"){
                itemView.setBackgroundColor(ColorUtils.getColorInt(R.color.c_F34242))
                itemView.findViewById<TextView>(R.id.myPlanDetailItemDate).setTextColor(ColorUtils.getColorInt(R.color.c_white))
                itemView.findViewById<TextView>(R.id.myPlanDetailItemMatch).setTextColor(ColorUtils.getColorInt(R.color.c_white))
                itemView.findViewById<TextView>(R.id.myPlanDetailItemRate).setTextColor(ColorUtils.getColorInt(R.color.c_white))
                itemView.findViewById<TextView>(R.id.myPlanDetailItemResult).setTextColor(ColorUtils.getColorInt(R.color.c_FFFC4C))
            }else{
                itemView.setBackgroundColor(ColorUtils.getColorInt(R.color.c_white))
                itemView.findViewById<TextView>(R.id.myPlanDetailItemDate).setTextColor(ColorUtils.getColorInt(R.color.c_666666))
                itemView.findViewById<TextView>(R.id.myPlanDetailItemMatch).setTextColor(ColorUtils.getColorInt(R.color.c_666666))
                itemView.findViewById<TextView>(R.id.myPlanDetailItemRate).setTextColor(ColorUtils.getColorInt(R.color.c_666666))
                itemView.findViewById<TextView>(R.id.myPlanDetailItemResult).setTextColor(ColorUtils.getColorInt(R.color.c_666666))
            }
        }
    }
}
