/*
 * Binds a ScrollSelectItem into a row as wide as the screen. It shows the divider line, styles the
 * text by the selected flag, writes the label with or without the code, and passes row clicks to
 * the item's own onClick.
 */
package com.nortania.modules.match.business.matchcommon.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.nortania.core.R
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh

class UserLoginAreaItemVh(
    val context: Context,
    parent: ViewGroup,
) : BaseVh<ScrollSelectItem>(context, parent, R.layout.match_user_login_area_item_vh) {
    private val mSelectColor = ContextCompat.getColor(context, R.color.c_theme_blue)
    private val mNormalColor = ContextCompat.getColor(context, R.color.c_666666)
    private val bgColor: GradientDrawable = GradientDrawable().apply {
        // 设置Drawable的背景填充色
        setColor(ContextCompat.getColor(context, R.color.c_FFF4F1))
    }

    override fun onBind(item: ScrollSelectItem?, position: Int) {
        val layoutParams = itemView.layoutParams
        // The width is reset on every bind, whatever the layout file sets.
        layoutParams.width = ScreenUtils.getScreenWidth()
        itemView.layoutParams = layoutParams

        val line = containerView.findViewById<View>(com.nortania.sk.R.id.popLine)
        line.visibility = View.VISIBLE
        val scrollTextView = containerView.findViewById<TextView>(com.nortania.sk.R.id.scrollTextView)
        scrollTextView?.apply {
            // A null item takes the unselected branch, so it gets the normal colour and no bold.
            if (item != null && item.selected) {
                background = null
                setTextColor(mSelectColor)
                paint.isFakeBoldText = true
            } else {
                background = null
                setTextColor(mNormalColor) // 设置未选中时的字体颜色
                paint.isFakeBoldText = false
            }

            // With showCode set, code 7 and label "Area" give "7 Area". Otherwise only the label
            // is shown, or null text for a null item.
            if (item != null && item.showCode) {
                text = "${item.code} ${item.label}"
            } else {
                text = item?.label
            }


        }

        // Set again on every bind so the click captures the current item. For a null item it does
        // nothing.
        itemView.setIntervalClickListener {
            item?.onClick?.invoke(item)

        }

    }

}
