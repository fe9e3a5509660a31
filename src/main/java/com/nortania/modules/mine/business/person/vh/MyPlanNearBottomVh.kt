/*
 * Renders one PersonNearPlanResp in two parts. The first is a return area chosen by hitStatus. "1"
 * shows the actual return rate, "2" swaps in a blank layout, and any other value shows an expected
 * return. The publish time and read count are then filled in below. A null presenter or model
 * makes onBind return before any view is touched.
 */
package com.nortania.modules.mine.business.person.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.nortania.common.time.DateUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.sk.R

class MyPlanNearBottomVh(val context: Context, parent: ViewGroup) :
    BaseVh<MyPlanNearBottomPresenter>(context, parent, R.layout.mine_my_plan_near_item_bottom_layout) {
    override fun onBind(data: MyPlanNearBottomPresenter?, position: Int) {
        val m = data?.itemData ?: return
        when (m.hitStatus) {
            // 成功
            "1" -> {
                // The blank layout and the return layout are toggled in opposite directions in
                // every branch, so only one of them is visible at a time.
                containerView.findViewById<View>(R.id.myPlanNearTopReturnBlankLayout).visibility = View.GONE
                containerView.findViewById<LinearLayout>(R.id.myPlanNearTopReturnLayout).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.myPlanNearTopText1).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.myPlanNearTopText2).text = "回报${m.resReturnRate}倍"
            }

            // 失败
            "2" -> {
                // Only the two layouts change here; the text views keep whatever text the last
                // bind gave them.
                containerView.findViewById<LinearLayout>(R.id.myPlanNearTopReturnLayout).visibility = View.GONE
                containerView.findViewById<View>(R.id.myPlanNearTopReturnBlankLayout).visibility = View.VISIBLE
            }
            // 预计回报
            else -> {
                containerView.findViewById<View>(R.id.myPlanNearTopReturnBlankLayout).visibility = View.GONE
                containerView.findViewById<LinearLayout>(R.id.myPlanNearTopReturnLayout).visibility = View.VISIBLE
                // Text1 has to be made visible again because a previous bind that took the "1"
                // branch may have hidden it.
                containerView.findViewById<TextView>(R.id.myPlanNearTopText1).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.myPlanNearTopText1).text = "预计回报"
                // Equal rates give a single value with the 倍 suffix, so 2 and 2 gives "2倍".
                // Different rates give a range without a suffix, so 1.5 and 3 gives "1.5~3".
                containerView.findViewById<TextView>(R.id.myPlanNearTopText2).text =
                    if (m.minReturnRate == m.maxReturnRate) {
                        "${m.minReturnRate}倍"
                    } else {
                        "${m.minReturnRate}~${m.maxReturnRate}"
                    }
            }
        }

        // 发布时间
        m.publishTime?.let {
            // The time string is parsed to millis and then formatted as month, day, hour and
            // minute. This runs only when publishTime is non-null; otherwise the previous text
            // stays.
            containerView.findViewById<TextView>(R.id.myPlanNearTopTime).text =
                DateUtil.formatMonthDayHourMinute(DateUtil.parseToMillis(it))
        }
        // The read count is set on every bind, whatever the hitStatus.
        containerView.findViewById<TextView>(R.id.myPlanNearTopRead).text = "${m.readNum}阅读"
    }

}
