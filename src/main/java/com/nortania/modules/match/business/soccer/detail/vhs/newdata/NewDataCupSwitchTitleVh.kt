/*
 * Binds the cup title row with a full/half session switch whose tab choices reach the presenter
 * through CupSwitchListener. It also makes the whole row open the presenter's title through
 * SpecialUrlRouter.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.soccer.detail.view.MatchDataSessionSwitchView
import com.nortania.sk.R
import app.nav.SpecialUrlRouter

/**
 * 杯赛切换标题 Vh
 */
class NewDataCupSwitchTitleVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<NewDataCupSwitchTitlePresenter>(context, parent, R.layout.item_new_data_title_select) {
    override fun onBind(data: NewDataCupSwitchTitlePresenter?, position: Int) {
        // The labels are set on every bind, and a new listener is made each time, so the switch
        // always reports to the presenter of the current item.
        containerView.findViewById<MatchDataSessionSwitchView>(R.id.nativeSwitchTab).setSessionText("全场", "半场")
        containerView.findViewById<MatchDataSessionSwitchView>(R.id.nativeSwitchTab).setSwitchListener(
            CupSwitchListener(data)
        )
        itemView.setIntervalClickListener ()
        {
            SpecialUrlRouter.route(context, data?.title)
        }
    }
}
