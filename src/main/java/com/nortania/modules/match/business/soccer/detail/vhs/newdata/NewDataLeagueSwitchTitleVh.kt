/*
 * Binds the league title row like the cup one, except that tab choices go through
 * LeagueSwitchListener to firstTeam or secondTeam, and routing is attached to the touchAll label
 * instead of the whole row.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.soccer.detail.view.MatchDataSessionSwitchView
import com.nortania.sk.R
import app.nav.SpecialUrlRouter

//联赛数据 VH
class NewDataLeagueSwitchTitleVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<NewDataLeagueSwitchTitlePresenter>(context, parent, R.layout.item_new_data_title_select) {
    override fun onBind(data: NewDataLeagueSwitchTitlePresenter?, position: Int) {
        containerView.findViewById<MatchDataSessionSwitchView>(R.id.nativeSwitchTab).setSessionText("全场", "半场")
        containerView.findViewById<MatchDataSessionSwitchView>(R.id.nativeSwitchTab).setSwitchListener(
            LeagueSwitchListener(data)
        )

        containerView.findViewById<TextView>(R.id.touchAll).setIntervalClickListener {
            // When the presenter or its title is null the click does nothing, so no route call is
            // made without text.
            data?.title?.let { text ->
                SpecialUrlRouter.route(context, text)
            }
        }
    }
}
