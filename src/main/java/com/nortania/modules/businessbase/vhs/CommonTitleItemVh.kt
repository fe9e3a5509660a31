/*
 * Binds a TitleItemPresenter onto a title row whose root view is a TextView. Each bind copies the
 * presenter's margins, weight, text, size and color, so a recycled row takes on the new item's
 * look instead of keeping the previous one.
 */
package com.nortania.modules.businessbase.vhs

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.style.FontUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class CommonTitleItemVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<TitleItemPresenter>(
    context,
    parent,
    R.layout.simple_title_item_layout
) {
    override fun onBind(data: TitleItemPresenter?, position: Int) {
        // A null presenter leaves the recycled view unchanged, still showing whatever was bound
        // before.
        data ?: return

        (itemView as? TextView)?.run {
            val lp = layoutParams as? ViewGroup.MarginLayoutParams
            lp?.apply {
                leftMargin = data.leftMargin
                topMargin = data.topMargin
                rightMargin = data.rightMargin
                bottomMargin = data.bottomMargin
            }
            lp?.let {
                // Assigning the params back makes the view request a layout pass, so the new
                // margins take effect.
                layoutParams = it
            }
            if (data.bold) {
                FontUtil.bold(this)
            } else {
                FontUtil.normal(this)
            }
            text = data.text
            // Size is read as dp, so the presenter's default of 12f means 12 dp, not pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, data.textSize)
            setTextColor(data.textColor)
        }
    }
}
