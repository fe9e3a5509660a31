/*
 * Builds the head-to-head block for one list item from the presenter's itemData. The matches are
 * filtered by the presenter's expanded and selected flags and capped by its visible flag. The
 * layout's LinearLayout then gets one MatchBattleItemView per match, then separators, then summary
 * rows. Each summary row is a MatchBattleCalculateView fed one string per shown match, in the same
 * order as the item rows. The container is rebuilt on each bind that has itemData.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.soccer.detail.model.NativeMatchModel
import com.nortania.modules.match.business.soccer.detail.view.MatchBattleCalculateView
import com.nortania.modules.match.business.soccer.detail.view.MatchBattleItemView
import com.nortania.modules.match.business.soccer.detail.view.NewDataBattleEmptyView
import com.nortania.modules.match.business.soccer.detail.view.PlaceHolderView
import com.nortania.sk.R
import com.nortania.core.R as CoreR

class MatchHistoryBattleVh(val context: Context,parent:ViewGroup) : BaseVh<MatchHistoryBattlePresenter>(context, parent, R.layout.vh_match_recent_battle){

    override fun onBind(data: MatchHistoryBattlePresenter?, position: Int) {
        if (data == null){
            return
        }
        // A null itemData ends the bind before the container is cleared, so the rows from the
        // previous bind stay. Null entries are dropped.
        val list = (data.itemData ?: return).filterNotNull()

        val newList = mutableListOf<NativeMatchModel>()
        list.forEach {
            var isAdd = true
            // When expanded, only matches with this fixture's home team at home and its away team
            // away are kept. For example, with home 5 and away 9, a match played 9 against 5 is
            // dropped.
            if (data.expanded){
                if (it.homeTeamId != data.info?.homeInfo?.teamId || it.awayTeamId != data.info?.awayInfo?.teamId){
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
        // visible caps the list at 10 matches, otherwise at 20. take returns fewer if fewer
        // remain.
        val finalList = newList2.take(if (data.visible) 10 else 20)

        val container = containerView.findViewById<LinearLayout>(R.id.simpleLinearLayoutView)
        // The holder is reused across binds, so without clearing, new rows would pile onto old
        // ones.
        container.removeAllViews()
        // With nothing left after filtering, only the empty view is added, with no separators or
        // summary rows.
        if (finalList.isEmpty()){
            val view = NewDataBattleEmptyView(this.context)
            container.addView(view)
            return
        }
        finalList.forEachIndexed { index, model ->
            val view = MatchBattleItemView(context, data.info?.homeInfo?.teamId, model, index, data.heading)
            container.addView(view)
        }

        // A 0.8dp placeholder in c_F3F3F3, then a 2.5dp one with color argument 0, sit between the
        // match rows and the summary rows.
        val leftView = PlaceHolderView(
            context,
            DpiUtil.dp2px(0.8f),
            ColorUtils.getColorInt(CoreR.color.c_F3F3F3)
        )
        container.addView(leftView)

        val leftView2 = PlaceHolderView(context, DpiUtil.dp2px(2.5f), 0)
        container.addView(leftView2)

        val teamId = data.info?.homeInfo?.teamId
        // "1": the home team scored more, "2": fewer, "3": level
        val list1 = mutableListOf<String>()
        finalList.forEach {
            val hostScore: Int
            val gasScore: Int
            // Scores are read from the home team's side wherever it played. If team 5 played away
            // and the match ended home 2, away 1, then hostScore is 1 and gasScore is 2, giving
            // "2". Missing scores count as 0.
            if (teamId == it.homeTeamId){
                hostScore = it.homeScore ?: 0
                gasScore = it.awayScore ?: 0
            } else {
                hostScore = it.awayScore ?: 0
                gasScore = it.homeScore ?: 0
            }
            if (hostScore > gasScore){
                list1.add("1")
            } else if (hostScore < gasScore) {
                list1.add("2")
            } else {
                list1.add("3")
            }
        }
        // The third argument tells the summary rows apart: 0 for the outcome codes, 1 for asResult
        // values, 2 for tlResult values.
        val calculateView = MatchBattleCalculateView(this.context, data.heading, 0, list1)
        container.addView(calculateView)

        val asList = mutableListOf<String>()
        finalList.forEach {
            // A null or blank asResult counts as "0", so the list keeps one entry per shown match.
            val value = if (it.asResult.isNullOrEmpty()){"0"} else {it.asResult ?: "0"}
            asList.add(value)
        }
        // The asResult row appears only if its entries sum above zero. For example, all "0" skips
        // it. The tlResult row below follows the same rule.
        if (asList.sumOf { it.toInt() } > 0) {
            val asView = MatchBattleCalculateView(this.context, data.heading, 1, asList)
            container.addView(asView)
        }

        val tlList = mutableListOf<String>()
        finalList.forEach {
            val value = if (it.tlResult.isNullOrEmpty()){"0"} else {it.tlResult ?: "0"}
            tlList.add(value)
        }
        if (tlList.sumOf { it.toInt() } > 0){
            val tlView = MatchBattleCalculateView(this.context, data.heading, 2, tlList)
            container.addView(tlView)
        }
        // A trailing 2.5dp spacer closes the block.
        val leftView3 = PlaceHolderView(context, DpiUtil.dp2px(2.5f), 0)
        container.addView(leftView3)

    }


}
