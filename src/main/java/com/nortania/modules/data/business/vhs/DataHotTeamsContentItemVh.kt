/*
 * Binds one hot-team row from a DataHotTeamsContentPresenter's model. It shows the team logo, name
 * and match count, plus the next match's opponent, tournament and time, and puts "-" in place of
 * any missing text. The row has two click areas. The team area routes model.jumpUrl through
 * SpecialUrlRouter, and the next-match area opens a soccer match by the next match's id.
 */
package com.nortania.modules.data.business.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.router.match.MatchRouter
import app.nav.SpecialUrlRouter

import com.bumptech.glide.Glide
import com.nortania.common.time.DateUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class DataHotTeamsContentItemVh(val context: Context, parent: ViewGroup) : BaseVh<DataHotTeamsContentPresenter>(context, parent, R.layout.item_data_hot_teams_content){

    override fun onBind(data: DataHotTeamsContentPresenter?, position: Int) {
        // Returns early when either the presenter or its model is null, so no field or listener is
        // set.
        data?.model?: return
        data.model?.let { model->
            Glide.with(context).load(model.logoUrl).into(containerView.findViewById<ImageView>(R.id.hotRankTeamLogo))
            containerView.findViewById<TextView>(R.id.hotRankTeamName).text = model.teamName?:"-"
            // A count of 12 shows as "12", and a null count shows as "-".
            containerView.findViewById<TextView>(R.id.hotRankTeamNumber).text = model.matches?.toString()?:"-"

            containerView.findViewById<TextView>(R.id.hotRankTeamNext).text = model.next?.teamName?:"-"
            containerView.findViewById<TextView>(R.id.hotRankTeamTournament).text = model.next?.tournamentName?:"-"
            containerView.findViewById<TextView>(R.id.hotRankTeamNextTime).text = DateUtil.formatMonthDayHourMinute(model.next?.matchTimestamp)

            // Both listeners are set again on every bind, so each click uses the model of the row
            // it is bound to at that moment.
            containerView.findViewById<LinearLayout>(R.id.hotRankTeamLayout).setIntervalClickListener {
                SpecialUrlRouter.route(context, model.jumpUrl)
            }
            containerView.findViewById<LinearLayout>(R.id.hotRankNextMatchLayout).setIntervalClickListener {
                // The match id is passed as it is, even when next or its matchId is null.
                MatchRouter.openSoccerMatch(it.context, model.next?.matchId)
            }
        }
    }




}
