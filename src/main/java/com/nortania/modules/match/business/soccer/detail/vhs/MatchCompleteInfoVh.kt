/*
 * Binds the completion summary card from the presenter's liveUpResp: team names, logos and one
 * TeamCompleteProgress bar per side.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.soccer.detail.view.TeamCompleteProgress
import com.nortania.sk.R

class MatchCompleteInfoVh(val context: Context, parent: ViewGroup) :
    BaseVh<MatchCompleteInfoPresenter>(context, parent, R.layout.layout_match_complete_info) {

    override fun onBind(data: MatchCompleteInfoPresenter?, position: Int) {
        val resp = data?.liveUpResp
        // Missing names become empty strings, so a recycled holder does not keep an earlier
        // match's names.
        containerView.findViewById<TextView>(R.id.tvHostName).text =
            resp?.basic_info?.home_team_name ?: ""
        containerView.findViewById<TextView>(R.id.tvAwayName).text =
            resp?.basic_info?.away_team_name ?: ""

        // Glide requests are tied to the item view's context.
        Glide.with(itemView.context).load(resp?.basic_info?.home_team_logo)
            .into(containerView.findViewById<ImageView>(R.id.mIvHostTeam))
        Glide.with(itemView.context).load(resp?.basic_info?.away_team_logo)
            .into(containerView.findViewById<ImageView>(R.id.mIvawayTeam))

        // The completion value is passed on unchanged and is null whenever liveUpResp is missing.
        containerView.findViewById<TeamCompleteProgress>(R.id.hostRatio)
            .setProgress(resp?.home_complete)
        containerView.findViewById<TeamCompleteProgress>(R.id.awayRatio)
            .setProgress(resp?.away_complete)
    }
}
