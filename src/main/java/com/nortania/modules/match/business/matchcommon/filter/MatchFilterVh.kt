/*
 * Binds one tournament cell: its name, its match count in parentheses (0 when matches is null),
 * and a background chosen by the presenter's isSelected.
 */
package com.nortania.modules.match.business.matchcommon.filter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class MatchFilterVh(val context: Context, parent: ViewGroup) : BaseVh<MatchFilterPresenter>(context, parent, R.layout.item_filter_match) {

    override fun onBind(data: MatchFilterPresenter?, position: Int) {
        val rp = data ?: return
        val itemData = rp.itemData ?: return
        containerView.findViewById<TextView>(R.id.filterTournamentName).text = itemData.tournament_name
        val size = itemData.matches?.size ?: 0
        containerView.findViewById<TextView>(R.id.filterMatchSize).text = "($size)"
        // The click handler is reinstalled on every bind because its meaning depends on the
        // current state: a selected cell asks the listener to remove the tournament (false), and
        // an unselected one asks it to add the tournament (true).
        if (rp.isSelected) {
            itemView.setBackgroundResource(R.drawable.r_4_blue035_stroke_blue1)
            itemView.setIntervalClickListener {
                rp.listener.invoke(itemData, false)
            }
        } else {
            itemView.setBackgroundResource(R.drawable.r_4_white05_stroke_black01)
            itemView.setIntervalClickListener {
                rp.listener.invoke(itemData, true)
            }
        }
    }

}
