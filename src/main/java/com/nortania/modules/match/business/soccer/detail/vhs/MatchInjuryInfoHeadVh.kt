/*
 * Binds an injury list header row that shows a team logo and a team name.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class MatchInjuryInfoHeadVh(val context: Context, parent: ViewGroup) :
    BaseVh<MatchInjuryInfoHeadPresenter>(
        context,
        parent,
        R.layout.item_injury
    ) {

    override fun onBind(data: MatchInjuryInfoHeadPresenter?, position: Int) {
        // The presenter's subtitle is used as the image source for the team logo, and its title as
        // the team name.
        Glide.with(itemView.context).load(data?.subtitle)
            .into(containerView.findViewById<ImageView>(R.id.ivTeamLogo))
        containerView.findViewById<TextView>(R.id.tvTeamName).text = data?.title
    }
}
