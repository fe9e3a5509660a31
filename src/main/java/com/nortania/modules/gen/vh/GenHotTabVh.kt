/*
 * Binds one hot tab, which is selected when its item key equals the presenter's selectedTag;
 * selection shows the indicator with bold dark text. A tap hands the item to the presenter's
 * onSelect.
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

class GenHotTabVh(val context: Context, parent: ViewGroup) :
    BaseVh<GenHotTabPresenter>(context, parent, R.layout.vh_gen_hot_tab) {

    override fun onBind(data: GenHotTabPresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.genHotText).text = data?.itemData?.tabName

        val key = data?.itemData?.key
        // A null presenter, or a null selectedTag with a null key, also compares equal and draws
        // the selected style.
        if (data?.selectedTag == key) {
            containerView.findViewById<View>(R.id.genIndicator).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.genHotText).typeface = Typeface.DEFAULT_BOLD
            containerView.findViewById<TextView>(R.id.genHotText)
                .setTextColor(ColorUtils.getColorInt(R.color.c_text_dark))
        } else {
            containerView.findViewById<View>(R.id.genIndicator).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.genHotText).typeface = Typeface.DEFAULT
            containerView.findViewById<TextView>(R.id.genHotText)
                .setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_939393))
        }

        itemView.setIntervalClickListener {
            // Nothing happens when the presenter is null; itemData is passed even if null.
            data?.onSelect?.invoke(data.itemData)
        }
    }
}
