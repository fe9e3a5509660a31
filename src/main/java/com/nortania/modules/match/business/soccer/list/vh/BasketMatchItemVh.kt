/*
 * Fills one basketball match row from a BasketMatchPresenter. onBind reads the presenter's
 * MatchModel and issue type, then runs independent bind steps, each writing its own views: lottery
 * round, tournament and start time, live status, report indicator, team names, scores, follow
 * star, row click and bottom divider. Team names and scores both read the tournament's reverse
 * flag, so they always swap sides together. Row taps open the match through MatchRouter, and star
 * taps toggle following through MatchBasketCollectManager.
 */
package com.nortania.modules.match.business.soccer.list.vh

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.router.match.MatchRouter
import com.nortania.common.time.DateUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.basket.collect.MatchBasketCollectManager
import com.nortania.modules.match.business.basket.model.BasketShowState
import com.nortania.modules.match.business.soccer.model.MatchIssue
import com.nortania.modules.match.business.soccer.model.MatchModel
import com.nortania.sk.R
import kotlinx.android.synthetic.main.soccer_match_item_basket.view.*
import java.util.Calendar

class BasketMatchItemVh(val context: Context, parent: ViewGroup) : BaseVh<BasketMatchPresenter>(context, parent, R.layout.soccer_match_item_basket) {

    /**
     * The score colors are resolved once per holder; bindStatus picks one of them, or mColorMid,
     * for each row from its basket state.
     */
    private val scoreRunningColor = ContextCompat.getColor(context, com.nortania.core.R.color.c_54C048)
    private val scoreFinishColor = ContextCompat.getColor(context,com.nortania.core.R.color.c_F34242)
    private val scoreNormalColor = ContextCompat.getColor(context,com.nortania.core.R.color.c_939393)
    private var mColorMid = ColorUtils.getColorInt(com.nortania.core.R.color.c_1282FF)

    override fun onBind(data: BasketMatchPresenter?, position: Int) {
        // If the presenter or its itemData is null, nothing is rebound, and the views keep
        // whatever an earlier bind put in them.
        data?.itemData?.let { itemData ->
            bindLottery(itemData, data.issue)
            bindTournament(itemData)
            bindStatus(itemData)
            bindInfo(itemData)
            bindTeamName(itemData)
            bindTeamScore(itemData)
            bindFollow(itemData)
            bindClick(itemData)
            bindBottomLine(data.issue)
        }
    }

    private fun bindBottomLine(issueType: MatchIssue?) {
        // Only the FOLLOW issue hides the divider; every other issue, including null, shows it.
        if(issueType == MatchIssue.FOLLOW) {
            containerView.basketBottomLine.visibility = View.GONE
        } else {
            containerView.basketBottomLine.visibility = View.VISIBLE
        }
    }

    /**
     * 九的信息
     */
    private fun bindLottery(model: MatchModel, issueType: MatchIssue?) {
        // The ALL issue always hides the round label. For other issues it shows only when type_9's
        // round is non-null and non-empty.
        if(issueType == MatchIssue.ALL) {
            containerView.matchSpecialInfo.visibility = View.GONE
        } else {
            val nine = model.lottery_info?.type_9?.round
            if(nine.isNullOrEmpty()) {
                containerView.matchSpecialInfo.visibility = View.GONE
            } else {
                containerView.matchSpecialInfo.visibility = View.VISIBLE
                containerView.matchSpecialInfo.text = nine
            }
        }
    }

    private fun bindInfo(model: MatchModel) {
        // report_num arrives as a string: "3" shows the indicator, while "0", null or a
        // non-numeric value like "abc" hides it.
        val reportNum = model.match_info?.report_num?.toIntOrNull()
        if(reportNum != null && reportNum > 0){
           containerView.tvInformation.visibility = View.VISIBLE
        } else {
            containerView.tvInformation.visibility = View.GONE
        }
    }

    private fun bindTournament(model: MatchModel) {
        containerView.matchMatchUnionName.text = model.tournament_info?.tournament_name
        containerView.matchMatchUnionName.setTextColor(parseColor(model.tournament_info?.color))
        // With no match_time, the current time is used, divided by 1000 to give whole seconds.
        val matchTime: Long = model.match_info?.match_time ?: Calendar.getInstance().timeInMillis / 1000
        containerView.matchStartTime.text = DateUtil.formatHourMinute(matchTime)
    }

    private fun bindClick(model: MatchModel) {

        // The listener captures the model bound here. A tap does nothing when match_info or its
        // match_id is null.
        itemView.setIntervalClickListener {
            model.match_info?.let { mid ->
                MatchRouter.openBasketballMatch(context,mid.match_id?:return@setIntervalClickListener)
            }
        }
    }

    private fun bindStatus(model: MatchModel) {
        // 时间和状态
        val match = model.match_info
        val liveTime = match?.genBasketTimeTickStr()

        val liveState = match?.checkBasketState()

        // Any state other than playing, over or mid, including a null match, gets the normal
        // color.
        val scoreStyleColor = when (liveState) {
            BasketShowState.SHOW_STATE_PLAYING -> scoreRunningColor
            BasketShowState.SHOW_STATE_OVER -> scoreFinishColor
            BasketShowState.SHOW_STATE_MID -> mColorMid
            else -> scoreNormalColor
        }

        // Text falls back in order: the live tick string, then the substate string, then the
        // state's showStr. If all are null, the TextView is left empty.
        val showText = liveTime
            ?: match?.genBasketSubstateStr()
            ?: match?.checkBasketState()?.showStr

        containerView.matchStartState.text = showText
        containerView.matchStartState.setTextColor(scoreStyleColor)
    }

    private fun bindTeamName(model: MatchModel) {
        // 反转
        val reverse = model.tournament_info?.reverse == "1"

        /* 主客队伍 */
        containerView.matchLeftName.text = if(reverse) model.team_info?.away_team_name else model.team_info?.home_team_name
        // reverse is true only for the exact string "1"; null or any other value keeps the home
        // team on the left.
        containerView.matchRightName.text = if(reverse) model.team_info?.home_team_name else model.team_info?.away_team_name

        // 主队标识
        containerView.matchHomeTag.visibility = if(model.tournament_info?.reverse == "1") View.VISIBLE else View.GONE
    }

    /**
     * reverse is worked out the same way as in bindTeamName, so each score column lines up with
     * the team name above it.
     */
    private fun bindTeamScore(model: MatchModel) {
        val reverse = model.tournament_info?.reverse == "1"

        // 球队分数
        containerView.hostPartAllScore.text = if(reverse) model.match_info?.away_team_score else model.match_info?.home_team_score
        // The per-period side is picked with the same flag as the total, so the left column always
        // belongs to the left-hand team.
        val hostScoreInfo = if(reverse) model.match_info?.score_info?.away else model.match_info?.score_info?.home
        if(hostScoreInfo != null){
            containerView.hostPartOneScore.text = hostScoreInfo.p1
            containerView.hostPartTwoScore.text = hostScoreInfo.p2
            containerView.hostPartThreeScore.text = hostScoreInfo.p3
            containerView.hostPartFourScore.text = hostScoreInfo.p4
            containerView.hostPartOTScore.text = hostScoreInfo.ot
        } else {
            // Clearing the fields when score_info is missing stops values from a row bound earlier
            // from showing.
            containerView.hostPartOneScore.text = ""
            containerView.hostPartTwoScore.text = ""
            containerView.hostPartThreeScore.text = ""
            containerView.hostPartFourScore.text = ""
            containerView.hostPartOTScore.text = ""
        }

        // The right column mirrors the left: the away side normally, the home side when reversed.
        containerView.gustPartAllScore.text = if(reverse) model.match_info?.home_team_score else model.match_info?.away_team_score
        val guestScoreInfo = if(reverse) model.match_info?.score_info?.home else model.match_info?.score_info?.away
        if(guestScoreInfo != null) {
            containerView.gustPartOneScore.text = guestScoreInfo.p1
            containerView.gustPartTwoScore.text = guestScoreInfo.p2
            containerView.gustPartThreeScore.text = guestScoreInfo.p3
            containerView.gustPartFourScore.text = guestScoreInfo.p4
            containerView.gustPartOTScore.text = guestScoreInfo.ot
        } else {
            containerView.gustPartOneScore.text = ""
            containerView.gustPartTwoScore.text = ""
            containerView.gustPartThreeScore.text = ""
            containerView.gustPartFourScore.text = ""
            containerView.gustPartOTScore.text = ""
        }
    }

    private fun bindFollow(model: MatchModel) {
        // Only followStatue 1 shows the followed star; 0, null or any other value shows the plain
        // one.
        containerView.matchMatchStar.setImageResource(if (model.followStatue == 1) R.mipmap.ic_match_star2 else R.mipmap.ic_match_star1)

        //  关注
        containerView.matchMatchStar.setIntervalClickListener {
            // The new status is taken from the model at tap time: 0 becomes 1 and 1 becomes 0. Any
            // other value is treated as not followed and becomes 1. The icon itself is not changed
            // here.
            val flw = when(model.followStatue) {
                0 -> 1
                1 -> 0
                else -> 1
            }
            MatchBasketCollectManager.instance.toggleCollect(model.match_info?.match_id,flw,null)
        }
    }

    /**
     * 颜色转化
     * @param colorString 形如"#333333"
     */
    private fun parseColor(colorString: String?): Int {
        // This fallback is returned whenever the tournament color cannot be parsed.
        val defaultColor = Color.parseColor("#333333")
        return try {
            // Color.parseColor throws on a null or malformed string such as "333333" without the
            // leading "#". That exception is caught, logged and replaced with the default.
            Color.parseColor(colorString)
        } catch (e: Exception) {
            Log.e("MatchSoccerList", "Unknown color")
            defaultColor
        }
    }
}
