package com.nortania.modules.gen.vh

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class GenDetailTabVh(val context: Context, parent: ViewGroup) :
    BaseVh<GenDetailTabPresenter>(context, parent, 2131493100) {

    override fun onBind(data: GenDetailTabPresenter?, position: Int) {
        val item = data?.itemData ?: return

        containerView.findViewById<TextView>(R.id.tabContent).text = item.tabName

        // The selected style applies whatever isEmpty holds.
        if (data.selectedIndex == position) { // 选中
            containerView.findViewById<TextView>(R.id.tabContent).typeface = Typeface.DEFAULT_BOLD
            containerView.findViewById<TextView>(R.id.tabContent)
                .setTextColor(ColorUtils.getColorInt(2131099892))
            containerView.findViewById<TextView>(R.id.tabContent).setBackgroundResource(2131230961)
        } else {
            containerView.findViewById<TextView>(R.id.tabContent).typeface = Typeface.DEFAULT
            // Only isEmpty == "1" gets this style. "0", null or any other value falls to the
            // white_50 one.
            if (item.isEmpty == "1") {
                containerView.findViewById<TextView>(R.id.tabContent)
                    .setTextColor(ColorUtils.getColorInt(2131099719))
                containerView.findViewById<TextView>(R.id.tabContent).setBackgroundResource(2131230921)
            } else {
                containerView.findViewById<TextView>(R.id.tabContent)
                    .setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_white_50))
                containerView.findViewById<TextView>(R.id.tabContent).setBackgroundResource(2131230851)
            }
        }

        // A positive count wins over hotTab, and a null count is treated as 0. With neither, the
        // text is empty and the old background stays, but the label is hidden below.
        containerView.findViewById<TextView>(R.id.tabLabel).text = when {
            (item.num ?: 0) > 0 -> {
                containerView.findViewById<TextView>(R.id.tabLabel).setBackgroundResource(2131230981)
                "${item.num}"
            }
            (item.hotTab ?: "").isNotEmpty() -> {
                containerView.findViewById<TextView>(R.id.tabLabel).setBackgroundResource(2131230980)
                "${item.hotTab}"
            }
            else -> ""
        }

        containerView.findViewById<TextView>(R.id.tabLabel).visibility =
            if (containerView.findViewById<TextView>(R.id.tabLabel).text.isEmpty()) View.GONE
            else View.VISIBLE

        itemView.setIntervalClickListener {
            // Clicks are dropped only when isEmpty is exactly "0", so null still selects. The
            // position passed on is the one captured at this bind.
            if (data.itemData?.isEmpty == "0") {
                return@setIntervalClickListener
            }

            data.onSelect.invoke(position)
        }
    }
}
