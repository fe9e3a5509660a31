/*
 * Binds the head-to-head section's title row. It shows the presenter's title and turns the tab
 * switch and two check boxes into updates of the presenter's visible, expanded and selected flags.
 * Each user change first writes its flag into the presenter and then calls onChange with all three
 * flags. The listener therefore always gets the full current state, not just the value that
 * changed.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.soccer.detail.view.MatchDataSessionSwitchView
import com.nortania.modules.match.business.soccer.detail.view.SessionSwitchListener
import com.nortania.sk.R

class MatchBattleMainTitleVh(val context: Context, parent: ViewGroup) :
    BaseVh<MatchBattleMainTitlePresenter>(context, parent, R.layout.item_match_data_hisbattle_main_title) {
    override fun onBind(data: MatchBattleMainTitlePresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.matchBattleTitle).text = data?.title

        containerView.findViewById<MatchDataSessionSwitchView>(R.id.matchBattleSwitchTab).setSwitchListener(
            object : SessionSwitchListener {
                override fun onTabSelected(idx: Int) {
                    // Only the first tab (index 0) makes the section visible; any other tab index
                    // sets visible to false.
                    data?.visible = (idx == 0)
                    data?.onChange?.invoke(data.expanded, data.selected, data.visible)
                }
            })

        // The old listener is detached before isChecked is restored from the presenter. Otherwise
        // a recycled row would report the restored value through a listener still bound to the
        // previous item.
        containerView.findViewById<CheckBox>(R.id.matchBattleSameHome)
            .apply { setOnCheckedChangeListener(null); isChecked = data?.expanded == true }
            .setOnCheckedChangeListener { _, isChecked ->
                data?.expanded = isChecked
                data?.onChange?.invoke(data.expanded, data.selected, data.visible)
            }
        containerView.findViewById<CheckBox>(R.id.matchBattleSameTournament)
            .apply { setOnCheckedChangeListener(null); isChecked = data?.selected == true }
            .setOnCheckedChangeListener { _, isChecked ->
                data?.selected = isChecked
                data?.onChange?.invoke(data.expanded, data.selected, data.visible)
            }
    }

}
