package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R.id

class RedYellowTeamTitleVh(val context: Context, parent: ViewGroup) : BaseVh<RedYellowTeamTitlePresenter>(context, parent, 2131493466) {

    /**
     * A null presenter sets the text to null, which a TextView shows as empty.
     */
    override fun onBind(data: RedYellowTeamTitlePresenter?, position: Int) {
        containerView.findViewById<TextView>(id.redYellowTournament).text = data?.itemData
    }
}
