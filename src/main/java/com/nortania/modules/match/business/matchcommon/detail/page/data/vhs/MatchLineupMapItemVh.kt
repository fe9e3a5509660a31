/*
 * Binds a lineup response onto a pitch layout. onBind sizes the row to the screen width, fills in
 * the referee, weather, team names and formations, wires the share button, and then calls
 * refreshLineup to place each side's starters. refreshLineup splits each formation on dashes and
 * passes the parts, with a row index, to four player-row views per side plus a goalkeeper view.
 * The presenter's lineupListener goes to all of these views.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.soccer.detail.model.LineUpNewResponse
import com.nortania.modules.match.business.soccer.view.StringSelectListener
import com.nortania.sk.R
import kotlinx.android.synthetic.main.allsports_match_item_detail_lineup_map.*

class MatchLineupMapItemVh(val context:Context,parent: ViewGroup) : BaseVh<MatchLineupMapItemPresenter>(context,parent,R.layout.allsports_match_item_detail_lineup_map) {
    override fun onBind(data: MatchLineupMapItemPresenter?, position: Int) {
        if(data==null)return

        // Without item data the method returns early, and the views keep the contents set by an
        // earlier bind.
        val itemData=data.itemData ?: return
        val width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth()
        // The height keeps a 1590:750 ratio to the width, using integer division; for example, a
        // width of 1080 gives 1080*1590/750 = 2289 pixels.
        val height = (1590*width) / 750
        val p = itemView.layoutParams
        p.height = height
        itemView.layoutParams = p


        matchRefereeInfoView.text=itemData.refereeInfo

        val weatherValue =itemData.weatherInfo?.weather_desc?.weather_info?:""
        var weatherDegree = itemData.weatherInfo?.weather_desc?.temperature?:""
        // Every plus sign is removed, so "+18" shows as "18". Weather and temperature go on
        // separate lines, and a missing part becomes an empty string.
        if(weatherDegree.contains("+")) weatherDegree = weatherDegree.replace("+","")
        tvWeather.text = weatherValue+"\n"+weatherDegree

        var name1=itemData.homeTeamInfo?.teamName?:""
        // Names longer than 15 characters are cut to 13 characters plus "...", so a 20-character
        // name shows as 16 characters; names of 14 or 15 characters stay whole.
        if (name1.length >15) name1 = StringBuilder().append(name1.substring(0,13)).append("...").toString()
        tvHostName.text=name1
        tvHostLiveName.text=itemData.homeFormation

        var name2 = itemData.awayTeamInfo?.teamName?:""
        if (name2.length >15) name2 = StringBuilder().append(name2.substring(0,13)).append("...").toString()
        tvGuestName.text =name2
        tvGuestLiveName.text = itemData.awayFormation

        // The listener is set again on each bind so the tap reaches the current presenter's
        // shareClickListener; if that listener is null, the tap does nothing.
        mShareFrame.setIntervalClickListener {
            data.shareClickListener?.onClick()
        }
        refreshLineup(itemData, data.lineupListener)
    }

    private fun refreshLineup(lineupModel: LineUpNewResponse, listener: StringSelectListener?) {
        val homeStarterList = lineupModel.homeStarterList
        // Each home starter whose position is "1" is passed to the goalkeeper view with true as
        // the home flag.
        homeStarterList?.forEach {
            if (it.position == "1") {
                viewHostGoalkeeper.setName(it, true, listener)
            }
        }
        lineupModel.homeFormation?.run {
            // A null or empty formation skips the home rows entirely, and return@run leaves only
            // this block, so the away side is still drawn.
            if (this.isEmpty()) return@run
            // Only a four-line formation fills the fourth row; otherwise that row is hidden
            val split = this.split("-").toList()
            // For example, "4-4-2" splits into three parts and fills rows 1 to 3, while "4-2-3-1"
            // splits into four parts and fills all four rows.
            if (split.size != 4) {
                viewHostPlayers0.setValue(homeStarterList, split, 1, true, listener)
                viewHostPlayers1.setValue(homeStarterList, split, 2, true, listener)
                viewHostPlayers2.setValue(homeStarterList, split, 3, true, listener)
                // INVISIBLE keeps the fourth row's space in the layout instead of removing it.
                viewHostPlayers3.visibility = View.INVISIBLE
            } else {
                viewHostPlayers0.setValue(homeStarterList, split, 1, true, listener)
                viewHostPlayers1.setValue(homeStarterList, split, 2, true, listener)
                viewHostPlayers2.setValue(homeStarterList, split, 3, true, listener)
                viewHostPlayers3.setValue(homeStarterList, split, 4, true, listener)
                // The row is made visible here because a recycled holder may have hidden it for a
                // formation with three parts.
                viewHostPlayers3.visibility = View.VISIBLE
            }
        }
        // The away side repeats the home steps, passing false as the home flag.
        val awayStarterList = lineupModel.awayStarterList
        awayStarterList?.forEach {
            if (it.position == "1") {
                viewGuestGoalkeeper.setName(it, false, listener)
            }
        }
        lineupModel.awayFormation?.run {
            if (this.isEmpty()) return@run
            val split = this.split("-").toList()
            if (split.size != 4) {
                viewGuestPlayers0.setValue(awayStarterList, split, 1, false, listener)
                viewGuestPlayers1.setValue(awayStarterList, split, 2, false, listener)
                viewGuestPlayers2.setValue(awayStarterList, split, 3, false, listener)
                viewGuestPlayers3.visibility = View.INVISIBLE
            } else {
                viewGuestPlayers0.setValue(awayStarterList, split, 1, false, listener)
                viewGuestPlayers1.setValue(awayStarterList, split, 2, false, listener)
                viewGuestPlayers2.setValue(awayStarterList, split, 3, false, listener)
                viewGuestPlayers3.setValue(awayStarterList, split, 4, false, listener)
                viewGuestPlayers3.visibility = View.VISIBLE
            }
        }
    }
}
