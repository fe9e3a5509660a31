/*
 * Binds a title row by writing the presenter's itemData into the redYellowTournament TextView;
 * with null data the text is set to null, which leaves it empty.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import com.nortania.sk.R.id

class RedYellowTeamTitleVh(val context: Context, parent: ViewGroup) : BaseVh<RedYellowTeamTitlePresenter>(context, parent, R.layout.match_red_yellow_team_title_vh) {

    override fun onBind(data: RedYellowTeamTitlePresenter?, position: Int) {
        containerView.findViewById<TextView>(id.redYellowTournament).text = data?.itemData
    }
}
