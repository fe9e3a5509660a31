/*
 * Renders one detail tab header and marks it selected when the presenter's selectedIndex equals
 * this row's position: an indicator shows and the text becomes 17dp bold blue, otherwise 15dp
 * regular. For the "work" tab a count in parentheses is appended after the name and sized to 15dp
 * through a span. Tapping reports the bound position through onIndexSelected.
 */
package com.nortania.modules.train.exercise.vh

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class ExerciseDetailTabVh(val context: Context, parent: ViewGroup) :
    BaseVh<ExerciseDetailTabPresenter>(context, parent, R.layout.exercise_detail_tab_item) {

    /**
     * Holds the last spannable built for a work tab; it is rebuilt on each such bind.
     */
    private var builder: SpannableStringBuilder? = null

    override fun onBind(data: ExerciseDetailTabPresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.exercise_tab_text).text =
            if (data?.itemData?.tab == "work") {
                builder = SpannableStringBuilder(data.itemData?.tabName.toString())
                val tname = data.itemData?.tabName
                val tlength = if (tname == null) 0 else tname.length
                val workNum = data.itemData?.workNum

                // Example: tabName "Work" and workNum 3 give num "(3)", tlength 4 and nLength 3,
                // so the span covers indices 4 to 7, just the count. A null or zero count appends
                // nothing.
                val num = "($workNum)"
                val nLength = num.length

                // Append the work count behind the tab name in a 15dp size
                if ((data.itemData?.workNum ?: 0) > 0) {
                    builder?.append(num)
                    // dp2px turns 15dp into pixels, the unit AbsoluteSizeSpan takes with this
                    // constructor.
                    val absoluteSizeSpan = AbsoluteSizeSpan(DpiUtil.dp2px(15f))
                    builder?.setSpan(
                        absoluteSizeSpan,
                        tlength, nLength + tlength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                builder
            } else {
                data?.itemData?.tabName
            }

        // A null presenter never matches the position, so it gets the unselected style.
        if (data?.selectedIndex == position) {
            containerView.findViewById<View>(R.id.exercise_tab_indicator).visibility = View.VISIBLE
            // Size, typeface and color are set in both branches because a recycled row keeps
            // whatever the previous bind left on it.
            containerView.findViewById<TextView>(R.id.exercise_tab_text).setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                17f
            )
            containerView.findViewById<TextView>(R.id.exercise_tab_text).typeface = Typeface.DEFAULT_BOLD
            containerView.findViewById<TextView>(R.id.exercise_tab_text)
                .setTextColor(ColorUtils.getColorInt(R.color.color_0080FF))
        } else {
            containerView.findViewById<View>(R.id.exercise_tab_indicator).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.exercise_tab_text).typeface = Typeface.DEFAULT
            containerView.findViewById<TextView>(R.id.exercise_tab_text).setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                15f
            )
            containerView.findViewById<TextView>(R.id.exercise_tab_text)
                .setTextColor(ColorUtils.getColorInt(R.color.color_333333))
        }
        itemView.setIntervalClickListener {
            // The position passed is the one captured when this row was bound.
            data?.onIndexSelected?.invoke(position)
        }
    }
}
