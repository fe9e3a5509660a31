/*
 * Binds one tournament row, whose item view shows tournamentName and routes the tournament's
 * jumpUrl through SpecialUrlRouter when tapped.
 */
package com.nortania.modules.data.business.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import app.nav.SpecialUrlRouter

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class DataHotTournamentItemVh(val context: Context, parent: ViewGroup) : BaseVh<DataHotTournamentItemPresenter>(context, parent, R.layout.item_data_hot_tournament){
    override fun onBind(data: DataHotTournamentItemPresenter?, position: Int) {
        // Nothing is bound when the presenter or its response is null.
        data?.response?: return
        data.response?.let { tournament->
            (itemView as TextView).text = tournament.tournamentName

            itemView.setIntervalClickListener { SpecialUrlRouter.route(context, tournament.jumpUrl) }
        }
    }
}
