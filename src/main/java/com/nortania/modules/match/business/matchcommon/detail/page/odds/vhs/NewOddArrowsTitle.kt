/*
 * Binds one toggle row: the name text comes from the presenter's itemData, and the arrow icon
 * shows whether the row is selected. Tapping the arrow flips isSelected, reports the odd type and
 * the new state through onChange, then calls refreshSelf so the row is drawn again with the other
 * icon.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class NewOddArrowsTitle(val context: Context, parent: ViewGroup) :
    BaseVh<OddArrowsTitlePresenter>(
        context,
        parent,
        R.layout.match_new_odd_arrows_title
    ) {
    override fun onBind(data: OddArrowsTitlePresenter?, position: Int) {
        data?.let {
            // itemData is cast to String without a check, so any other type throws a
            // ClassCastException here.
            containerView.findViewById<TextView>(R.id.nameTv).text = data.itemData as String
            if (data.isSelected) {
                containerView.findViewById<ImageView>(R.id.oddSameArrowLayout).setImageResource(R.mipmap.match_icon_arrow_selected)
            } else {
                containerView.findViewById<ImageView>(R.id.oddSameArrowLayout).setImageResource(R.mipmap.match_icon_arrow_unselected)
            }
            containerView.findViewById<ImageView>(R.id.oddSameArrowLayout).setIntervalClickListener {
                // The flag is flipped before onChange so the callback gets the new state, and
                // refreshSelf runs last so the redraw uses it.
                data.isSelected = !data.isSelected
                data.onChange(data.oddType, data.isSelected)
                data.refreshSelf()
            }
        }
    }

}
