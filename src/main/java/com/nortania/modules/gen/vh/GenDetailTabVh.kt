/*
 * Binds one tab of a detail tab strip whose look depends on two things. One is whether its
 * position equals the presenter's selectedIndex. The other is the item's isEmpty flag. A small
 * badge beside the tab shows a count or a hot text and is hidden when it has neither. A tap
 * forwards the bound position to onSelect, except on tabs whose isEmpty is "0".
 */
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
    BaseVh<GenDetailTabPresenter>(context, parent, R.layout.vh_gen_detail_tab) {

    override fun onBind(data: GenDetailTabPresenter?, position: Int) {
        // With no presenter or no item, the views are left untouched.
        val item = data?.itemData ?: return

        containerView.findViewById<TextView>(R.id.tabContent).text = item.tabName

        // The highlight only moves when the presenter's selectedIndex changes and the row is bound
        // again.
        if (data.selectedIndex == position) { // 选中
            containerView.findViewById<TextView>(R.id.tabContent).typeface = Typeface.DEFAULT_BOLD
            containerView.findViewById<TextView>(R.id.tabContent)
                .setTextColor(ColorUtils.getColorInt(R.color.status_bar_white))
            containerView.findViewById<TextView>(R.id.tabContent).setBackgroundResource(R.drawable.gen_detail_tab_bg_a)
        } else {
            containerView.findViewById<TextView>(R.id.tabContent).typeface = Typeface.DEFAULT
            // Any isEmpty value other than "1", including null, gets the c_white_50 text and bg_c
            // background.
            if (item.isEmpty == "1") {
                containerView.findViewById<TextView>(R.id.tabContent)
                    .setTextColor(ColorUtils.getColorInt(R.color.c_text_dark))
                containerView.findViewById<TextView>(R.id.tabContent).setBackgroundResource(R.drawable.gen_detail_tab_bg_b)
            } else {
                containerView.findViewById<TextView>(R.id.tabContent)
                    .setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_white_50))
                containerView.findViewById<TextView>(R.id.tabContent).setBackgroundResource(R.drawable.gen_detail_tab_bg_c)
            }
        }

        // A positive count wins over hotTab; for example, num=3 with hotTab "HOT" shows "3" on
        // label_a. With a null or zero count and no hotTab the text is empty.
        containerView.findViewById<TextView>(R.id.tabLabel).text = when {
            (item.num ?: 0) > 0 -> {
                containerView.findViewById<TextView>(R.id.tabLabel).setBackgroundResource(R.drawable.gen_detail_tab_label_a)
                "${item.num}"
            }
            (item.hotTab ?: "").isNotEmpty() -> {
                containerView.findViewById<TextView>(R.id.tabLabel).setBackgroundResource(R.drawable.gen_detail_tab_label_b)
                "${item.hotTab}"
            }
            else -> ""
        }

        // Visibility follows the text set just above, so an empty badge is hidden even if it kept
        // an old background.
        containerView.findViewById<TextView>(R.id.tabLabel).visibility =
            if (containerView.findViewById<TextView>(R.id.tabLabel).text.isEmpty()) View.GONE
            else View.VISIBLE

        itemView.setIntervalClickListener {
            // isEmpty is read again at tap time, and "0" makes the tab unselectable.
            if (data.itemData?.isEmpty == "0") {
                return@setIntervalClickListener
            }

            data.onSelect.invoke(position)
        }
    }
}
