/*
 * Fills the recText view from the presenter and shows the title view only when the title is
 * non-empty.
 */
package com.nortania.modules.mine.business.person.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class MyPlanNearTopVh(val context: Context, parent: ViewGroup) :
    BaseVh<MyPlanNearTopPresenter>(context, parent, R.layout.mine_my_plan_near_item_top_layout) {
    override fun onBind(data: MyPlanNearTopPresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.myPlanNearTopRec).text = data?.recText
        // let is called without ?. so it also runs for a null title. isNullOrEmpty then hides the
        // view for both null and "".
        data?.title.let {
            if (it.isNullOrEmpty()) {
                containerView.findViewById<TextView>(R.id.myPlanNearTopTitle).visibility = View.GONE
            } else {
                containerView.findViewById<TextView>(R.id.myPlanNearTopTitle).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.myPlanNearTopTitle).text = data?.title
            }
        }

    }
}
