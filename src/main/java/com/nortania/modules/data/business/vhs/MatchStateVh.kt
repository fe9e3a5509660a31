/*
 * Binds a continent tab: it shows the continent name, styles the text as selected or not from
 * isCheck, and on click passes the presenter and its list to the presenter's listener.
 */
package com.nortania.modules.data.business.vhs

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class MatchStateVh(val context: Context, parent: ViewGroup) : BaseVh<MatchStatePresenter>(
        context = context,
        parent = parent,
        layoutId = R.layout.item_match_state
) {

    override fun onBind(data: MatchStatePresenter?, position: Int) {
        data ?: return
        val response = data.response ?: return

        containerView.findViewById<TextView>(R.id.item_tv).text = response.continent
        containerView.findViewById<TextView>(R.id.item_tv).setIntervalClickListener {
            // Tapping the tab that is already selected does nothing; for example, with isCheck
            // true the listener is never called.
            if (!response.isCheck) {
                data.listener(data, response.list)
            }
        }

        // Both branches set the colour and the typeface, so no style from an earlier bind
        // survives: selected is theme blue and bold, unselected is dark and normal.
        if (response.isCheck) {
            containerView.findViewById<TextView>(R.id.item_tv).setTextColor(
                    ContextCompat.getColor(context, R.color.c_theme_blue))
            containerView.findViewById<TextView>(R.id.item_tv).typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        } else {
            containerView.findViewById<TextView>(R.id.item_tv).setTextColor(
                    ContextCompat.getColor(context, R.color.c_text_dark))
            containerView.findViewById<TextView>(R.id.item_tv).typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        }
    }
}
