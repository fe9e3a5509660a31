/*
 * Builds the recent-form block for both teams of a fixture, one section per team, inside the
 * layout's LinearLayout. onBind clears the container and calls convertTeamList once per team,
 * ordering the two sections by the tournament's needReverse flag. convertTeamList filters that
 * team's matches by the presenter's expanded, selected and visible flags. It then returns views in
 * display order: a team title with per-match averages, a column subtitle, and either an empty view
 * or one row per match followed by summary rows. Both sections read the same presenter, so its
 * flags act on both teams alike.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.soccer.detail.model.NativeMatchModel
import com.nortania.modules.match.business.soccer.detail.view.MatchBattleCalculateView
import com.nortania.modules.match.business.soccer.detail.view.MatchBattleItemView
import com.nortania.modules.match.business.soccer.detail.view.MatchBattleSubTitleView
import com.nortania.modules.match.business.soccer.detail.view.MatchRecentTeamTitleView
import com.nortania.modules.match.business.soccer.detail.view.NewDataBattleEmptyView
import com.nortania.sk.R
import java.util.Locale

class MatchRecentBattleVh(val context: Context,parent:ViewGroup) :
    BaseVh<MatchRecentBattlePresenter>(
        context,
        parent,
        R.layout.vh_match_recent_battle
    ){

        private fun convertTeamList(teamList: List<NativeMatchModel>?, isHome: Boolean, data: MatchRecentBattlePresenter): List<View>{
            val list = mutableListOf<View>()
            // teamId is this section's own team. It decides which side of each match counts as the
            // team's score, and its value is passed to every item row.
            val teamId = if (isHome) data.info?.homeInfo?.teamId else data.info?.awayInfo?.teamId
            var htext = ""
            if (!teamList.isNullOrEmpty()){
                val newList = mutableListOf<NativeMatchModel>()
                teamList.forEach {
                    var isAdd = true
                    // When expanded, a match stays only if the team played on the same side as in
                    // this fixture. The home team's section keeps its home games, and the away
                    // team's section keeps its away games.
                    if (data.expanded){
                        if (teamId != if (isHome) it.homeTeamId else it.awayTeamId){
                            isAdd = false
                        }
                    }
                    if (isAdd){
                        newList.add(it)
                    }
                }
                val newList2 = mutableListOf<NativeMatchModel>()
                newList.forEach {
                    var isAdd = true
                    // When selected, only matches from this fixture's tournament remain.
                    if (data.selected){
                        if (it.tournamentId != data.info?.tournament?.tournamentId){
                            isAdd = false
                        }
                    }
                    if (isAdd){
                        newList2.add(it)
                    }
                }
                // 10 matches when visible, otherwise up to 20.
                val finalList = newList2.take(if (data.visible) 10 else 20)
                // "1": the team scored more, "2": fewer, "3": level
                val list1 = mutableListOf<String>()
                var hostSum = 0
                var gusetSum = 0
                finalList.forEach {
                    val hostScore: Int
                    val gasScore: Int
                    // Scores come from this section's team's side: if the team played away in a
                    // match that ended home 3, away 1, then hostScore is 1 and gasScore is 3,
                    // giving "2". Missing scores count as 0.
                    if (teamId == it.homeTeamId){
                        hostScore = it.homeScore ?: 0
                        gasScore = it.awayScore ?: 0
                    } else {
                        hostScore = it.awayScore ?: 0
                        gasScore = it.homeScore ?: 0
                    }
                    // These totals feed the averages below. For example, scored 2, 0 and 1 gives
                    // hostSum 3.
                    hostSum += hostScore
                    gusetSum += gasScore

                    if (hostScore > gasScore){
                        list1.add("1")
                    } else if (hostScore < gasScore){
                        list1.add("2")
                    } else {
                        list1.add("3")
                    }

                }
                // Averages over the shown matches to one decimal, so 3 goals over 2 matches gives
                // "1.5". Locale.CHINA fixes the decimal point as '.', and the empty check avoids
                // formatting 0/0 as NaN.
                val hScore = if (finalList.isEmpty()) "0" else String.format(Locale.CHINA, "%.1f",hostSum.toFloat() / finalList.size)
                val gScore = if (finalList.isEmpty()) "0" else String.format(Locale.CHINA, "%.1f", gusetSum.toFloat() / finalList.size)
                val num = finalList.size
                // heading "2" picks the points wording and any other value picks the goals
                // wording. Both insert num, hScore and gScore.
                htext  = if (!finalList.isEmpty()){
                    if (data.heading=="2") "（近${num}场场均得分${hScore}分，场均失分${gScore}分）" else "（近${num}场交锋，场均进球${hScore}球，场均失球${gScore}球）"
                } else {
                    ""
                }
                val teamName = if (isHome) data.info?.homeInfo?.cnAlias else data.info?.awayInfo?.cnAlias
                val title1 = MatchRecentTeamTitleView(this.context, isHome, teamName, if (!finalList.isEmpty()) htext else "")
                list.add(title1)

                // needReverse is null when info or tournament is missing, and it is passed to the
                // subtitle as is.
                val isNeedReverse = data.info?.tournament?.needReverse()
                val title2 = MatchBattleSubTitleView(this.context, data.heading, isNeedReverse)
                list.add(title2)

                // When nothing is left after filtering, the section ends with the empty view and
                // no summary rows.
                if (finalList.isEmpty()){
                    val view = NewDataBattleEmptyView(this.context)
                    list.add(view)
                    return list
                }
                finalList.forEachIndexed { index, model ->
                    val homeId = if (isHome) {data.info?.homeInfo?.teamId} else {data.info?.awayInfo?.teamId}
                    val view = MatchBattleItemView(context, homeId, model, index, data.heading)
                    list.add(view)
                }
                if (!list1.isEmpty()){
                    // The third argument tells the summary rows apart: 0 for the outcome codes, 1
                    // for asResult values, 2 for tlResult values.
                    val calculateView = MatchBattleCalculateView(this.context, data.heading, 0, list1)
                    list.add(calculateView)
                }
                val asList = mutableListOf<String>()
                finalList.forEach {
                    // A null or blank asResult or tlResult counts as "0". Each extra row is added
                    // only when its entries sum above zero.
                    val value =  if (it.asResult.isNullOrEmpty()){"0"} else {it.asResult ?: "0"}
                    asList.add(value)
                }
                if (asList.sumOf { it.toInt() } > 0){
                    val asView = MatchBattleCalculateView(this.context, data.heading, 1, asList)
                    list.add(asView)
                }

                val tlList = mutableListOf<String>()
                finalList.forEach {
                    val value = if (it.tlResult.isNullOrEmpty()){"0"} else {it.tlResult ?: "0"}
                    tlList.add(value)
                }
                if (tlList.sumOf { it.toInt() } > 0){
                    val tlView = MatchBattleCalculateView(this.context, data.heading, 2, tlList)
                    list.add(tlView)
                }

            } else {
                // A null or empty list still yields a title with no averages, the subtitle and an
                // empty view, so each team always gets a section.
                val teamName = if (isHome) data.info?.homeInfo?.cnAlias else data.info?.awayInfo?.cnAlias
                val title1 = MatchRecentTeamTitleView(this.context, isHome, teamName, "")
                list.add(title1)

                val isNeedReverse = data.info?.tournament?.needReverse()
                val title2 = MatchBattleSubTitleView(this.context, data.heading, isNeedReverse)
                list.add(title2)


                val view = NewDataBattleEmptyView(this.context)
                list.add(view)

            }
            return list
        }

    override fun onBind(data: MatchRecentBattlePresenter?, position: Int) {
        if (data == null){
            return
        }
        // The holder is reused, so old views are removed before both sections are appended to the
        // same container.
        containerView.findViewById<LinearLayout>(R.id.simpleLinearLayoutView).removeAllViews()
        // needReverse true puts the away team's section first. false or null keeps the home team
        // first.
        if (data.info?.tournament?.needReverse() == true){
            convertTeamList(data.awayMatches, false, data).forEach {
                containerView.findViewById<LinearLayout>(R.id.simpleLinearLayoutView).addView(it)
            }
            convertTeamList(data.homeMatches, true, data).forEach {
                containerView.findViewById<LinearLayout>(R.id.simpleLinearLayoutView).addView(it)
            }
        } else {
            convertTeamList(data.homeMatches, true, data).forEach {
                containerView.findViewById<LinearLayout>(R.id.simpleLinearLayoutView).addView(it)
            }
            convertTeamList(data.awayMatches, false, data).forEach {
                containerView.findViewById<LinearLayout>(R.id.simpleLinearLayoutView).addView(it)
            }
        }
    }
}
