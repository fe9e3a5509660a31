/*
 * Renders one chat tab label at a fixed 13dp and styles it as selected or not by comparing the
 * presenter's text with the item's tab key; a tap hands the item back through the presenter's
 * onTabSelected callback.
 */
package com.nortania.modules.train.exercise.vh

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import com.nortania.core.R as CoreR

class ExerciseChatTabVh(val context: Context, parent: ViewGroup) :
    BaseVh<ExerciseChatTabPresenter>(context, parent, R.layout.exercise_chat_tab_item) {

    override fun onBind(data: ExerciseChatTabPresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.exercise_chat_tab_text).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        containerView.findViewById<TextView>(R.id.exercise_chat_tab_text).text = data?.itemData?.tabName
        // The selected style applies when both sides match; if data is null both sides are null
        // and compare equal, so the bold blue style is still applied.
        if (data?.text == data?.itemData?.tab) {
            containerView.findViewById<TextView>(R.id.exercise_chat_tab_text).typeface = Typeface.DEFAULT_BOLD
            containerView.findViewById<TextView>(R.id.exercise_chat_tab_text)
                .setTextColor(ColorUtils.getColorInt(R.color.color_0080FF))
        } else {
            containerView.findViewById<TextView>(R.id.exercise_chat_tab_text).typeface = Typeface.DEFAULT
            containerView.findViewById<TextView>(R.id.exercise_chat_tab_text)
                .setTextColor(ColorUtils.getColorInt(CoreR.color.c_939393))
        }
        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows rather than an earlier one.
        itemView.setIntervalClickListener {
            data?.apply {
                onTabSelected?.invoke(itemData!!)
            }
        }
    }
}
