/*
 * Renders a list row with a two-option switch between "10" and "30" and two optional text labels.
 * onBind first restores the presenter's limit through renderLimit. It then wires both option
 * layouts so that a click re-highlights the chosen option and reports it through the presenter's
 * onSelect. The first two strings of the presenter's list fill daysPlanHigh and daysPlanLow, and
 * each label is hidden when its string is absent or empty.
 */
package com.nortania.modules.mine.business.person.vh

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class MyPlanDaysTopVh(val context: Context, parent: ViewGroup) :
    BaseVh<MyPlanDaysTopPresenter>(context, parent, R.layout.mine_my_plan_days_item_top_layout) {

    /**
     * 渲染最近十场还是三十场
     * @param limit String
     */
    private fun renderLimit(limit: String?) {
        // Each branch sets both flags and both typefaces, so exactly one option looks selected. A
        // limit other than "10" or "30", including null, matches no branch and leaves the views as
        // the last bind set them.
        when (limit) {
            "10" -> {
                containerView.findViewById<View>(R.id.days10Flag).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.days10Text).typeface =
                    Typeface.DEFAULT_BOLD
                containerView.findViewById<View>(R.id.days30Flag).visibility = View.INVISIBLE
                containerView.findViewById<TextView>(R.id.days30Text).typeface = Typeface.DEFAULT
            }

            "30" -> {
                containerView.findViewById<View>(R.id.days10Flag).visibility = View.INVISIBLE
                containerView.findViewById<TextView>(R.id.days10Text).typeface = Typeface.DEFAULT
                containerView.findViewById<View>(R.id.days30Flag).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.days30Text).typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    override fun onBind(data: MyPlanDaysTopPresenter?, position: Int) {
        renderLimit(data?.limit)
        // Listeners are set again on every bind and capture this bind's data. A click therefore
        // updates the highlight and reports to the presenter that is bound now.
        containerView.findViewById<ConstraintLayout>(R.id.days10Layout).setIntervalClickListener {
            renderLimit("10")
            data?.onSelect?.invoke("10")
        }

        containerView.findViewById<ConstraintLayout>(R.id.days30Layout).setIntervalClickListener {
            renderLimit("30")
            data?.onSelect?.invoke("30")
        }
        // getOrNull makes a null or short list hide the label instead of throwing. For example,
        // listOf("5") shows "5" in daysPlanHigh and hides daysPlanLow. An empty string also hides
        // its label.
        val daysPlanHigh = data?.itemData?.getOrNull(0)
        if (daysPlanHigh.isNullOrEmpty()) {
            containerView.findViewById<TextView>(R.id.daysPlanHigh).visibility = View.GONE
        } else {
            containerView.findViewById<TextView>(R.id.daysPlanHigh).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.daysPlanHigh).text = daysPlanHigh
        }
        val daysPlanLow = data?.itemData?.getOrNull(1)
        if (daysPlanLow.isNullOrEmpty()) {
            containerView.findViewById<TextView>(R.id.daysPlanLow).visibility = View.GONE
        } else {
            containerView.findViewById<TextView>(R.id.daysPlanLow).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.daysPlanLow).text = daysPlanLow
        }
    }

}
