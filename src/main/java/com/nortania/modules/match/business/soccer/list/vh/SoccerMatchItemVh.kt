/*
 * Fills one soccer match row from a SoccerMatchPresenter, using its MatchModel, its MatchIssue and
 * the global match filter setting. onBind runs a fixed series of bind helpers, and each one fills
 * one part of the layout. checkStatue stores the match's show state in mMatchStatue, and
 * bindStatus, bindHalf and bindScore read that state afterwards, so checkStatue must run before
 * them. Most helpers set both the shown and the hidden case, so a reused row does not keep another
 * match's views. A row tap opens the match through MatchRouter, and a tap on the follow icon
 * toggles following through MatchSoccerCollectManager.
 */
package com.nortania.modules.match.business.soccer.list.vh

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.router.match.MatchRouter
import com.nortania.common.time.DateUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businessbase.view.IconTextView
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.match.business.matchcommon.model.MatchFilterState
import com.nortania.modules.match.business.matchcommon.setting.MatchSettingManager
import com.nortania.modules.match.business.soccer.collect.MatchSoccerCollectManager
import com.nortania.modules.match.business.soccer.model.MatchIssue
import com.nortania.modules.match.business.soccer.model.MatchModel
import com.nortania.modules.match.business.soccer.model.SoccerShowState
import com.nortania.sk.R

/**
 * The holder is built once per row view and is bound again for each new item, so any per-item
 * value must be reset inside onBind.
 */
class SoccerMatchItemVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<SoccerMatchPresenter>(context, parent, R.layout.match_soccer_match_item_vh) {

    /**
     * The four colours are resolved once at construction and reused on every bind.
     * compareStartCurrent and bindStatus pick among them.
     */
    private var mColorOver = ColorUtils.getColorInt(com.nortania.core.R.color.c_F34242)
    private var mColorPlaying = ColorUtils.getColorInt(com.nortania.core.R.color.c_54C048)
    private var mColor93 = ColorUtils.getColorInt(com.nortania.core.R.color.c_939393)
    private var mColorMid = ColorUtils.getColorInt(com.nortania.core.R.color.c_1282FF)
    /**
     * Holds the show state of the item being bound. checkStatue recomputes it on every bind, and
     * it is null when the model has no match_info.
     */
    private var mMatchStatue : SoccerShowState?=null

    /**
     * Each helper below touches its own views. The only cross-helper dependency is mMatchStatue,
     * so checkStatue has to stay ahead of bindStatus, bindHalf and bindScore.
     */
    override fun onBind(data: SoccerMatchPresenter?, position: Int) {
        // A null presenter or a null itemData returns before any view is touched, so the row keeps
        // whatever the previous bind showed.
        data ?: return
        data.itemData ?: return

        // The setting is read once and shared by bindYellowRed, bindTeamRank and bindOdd. When it
        // is null, those helpers act as if every option were enabled.
        val setting = MatchSettingManager.instance.matchSetting
        var model = data.itemData!!

        bindReport(model)
        bindLotteryInfo(model, data.issue)
        bindTournament(model)
        bindTime(model)
        bindSingle(model, data.issue)
        checkStatue(model)

        bindStatus(model)
        bindHalf(model)
        bindYellowRed(model, setting)
        bindTeamRank(model, setting)
        bindScore(model)
        bindOdd(model, data.issue, setting)
        bindFollow(model)
        bindBottom(data.issue)
        bindDesc(model)
        // The listener is replaced on each bind, so the lambda always captures the model currently
        // shown rather than one from an earlier item.
        itemView.setIntervalClickListener {
            // The router is only called when both match_info and match_id exist, so a tap on a row
            // without an id does nothing.
            if (model.match_info != null && model.match_info!!.match_id != null) {

                MatchRouter.openSoccerMatch(
                    context, model.match_info!!.match_id!!
                )
            }
        }
    }

    /**
     * The description view is shown only for a non-empty match_desc. A null or "" value hides it
     * with GONE, so it takes no space.
     */
    private fun bindDesc(model: MatchModel) {
        val desc = model.match_info?.match_desc
        if (desc.isNullOrEmpty()) {
            containerView.findViewById<TextView>(R.id.soccerMatchDesc).visibility = View.GONE
        } else {
            containerView.findViewById<TextView>(R.id.soccerMatchDesc).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.soccerMatchDesc).text = desc
        }
    }

    /**
     * The divider is hidden only for FOLLOW. Every other issue, including null, shows it.
     */
    private fun bindBottom(issue: MatchIssue?) {
        if (issue == MatchIssue.FOLLOW) {
            containerView.findViewById<View>(R.id.soccerBottomLine).visibility = View.GONE
        } else {
            containerView.findViewById<View>(R.id.soccerBottomLine).visibility = View.VISIBLE
        }
    }

    /**
     * Resets the state first so a model without match_info cannot inherit the previous item's
     * state.
     */
    private fun checkStatue(model: MatchModel) {
        mMatchStatue = null
        if (model.match_info != null) {
            mMatchStatue = model.match_info!!.checkSoccerState()
        }
    }

    /**
     * The icon shows the followed image only when followStatue is exactly 1. Any other value shows
     * the plain follow icon.
     */
    private fun bindFollow(model: MatchModel) {
        if (model.followStatue == 1) {
            containerView.findViewById<ImageView>(R.id.soccerMatchFollow).setImageResource(R.mipmap.match_icon_followed)
        } else {
            containerView.findViewById<ImageView>(R.id.soccerMatchFollow).setImageResource(R.mipmap.match_icon_follow)
        }
        containerView.findViewById<ImageView>(R.id.soccerMatchFollow).setIntervalClickListener {
            // The next status is the flip of the current one: 0 becomes 1, 1 becomes 0, and any
            // other value becomes 1. The bound view is not updated here; it only changes when the
            // list binds again with new data.
            var num = model.followStatue
            num = if (num == 0) {
                1
            } else if (num == 1) {
                0
            } else {
                1
            }
            // match_id is passed even when it is null, and the third argument is always null here.
            MatchSoccerCollectManager.instance.toggleCollect(model.match_info?.match_id, num, null)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindHalf(model: MatchModel) {
        // The half-time line appears only for finished matches. It is the literal prefix "半"
        // followed by home and away half-time scores joined by ":", for example 1 and 0 give
        // "半1:0".
        if (mMatchStatue == SoccerShowState.SHOW_STATE_OVER) {
            containerView.findViewById<TextView>(R.id.soccerMatchHalf).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.soccerMatchHalf).text = "半" + model.match_info?.home_team_half_time_score + ":" + model.match_info?.away_team_half_time_score
        } else {
            containerView.findViewById<TextView>(R.id.soccerMatchHalf).visibility = View.GONE
        }
    }

    /**
     * When match_info is null, neither the status text nor its colour is written, so both keep the
     * previous bind's values.
     */
    private fun bindStatus(model: MatchModel) {
        if (model.match_info != null) {
            // The minute is mapped to a label. For example, 95 gives "90+'", 37 gives "37'", 0
            // gives "0'", and a negative value or null gives no label.
            val minute = model.match_info!!.genSoccerTimeTickValue()
            var timeTick: String? = null
            timeTick = if (minute == null) {
                null
            } else if (minute > 90) {
                "90+'"
            } else if (minute >= 0) {
                minute.toString() + "'"
            } else {
                null
            }
            // The minute label is kept only while the state is PLAYING. Otherwise, or when no
            // minute label was made, the sub-status string from match_info replaces it.
            if (TextUtils.isEmpty(timeTick) || SoccerShowState.SHOW_STATE_PLAYING !== mMatchStatue) {
                timeTick = model.match_info!!.genSoccerSubstatueStr()
            }
            // If the sub-status string is also null, the text falls back to the state's showStr,
            // and to null when there is no state.
            containerView.findViewById<TextView>(R.id.soccerMatchStatus).text =
                if (timeTick != null) timeTick else mMatchStatue?.showStr

            containerView.findViewById<TextView>(R.id.soccerMatchStatus).setTextColor(
                if (mMatchStatue != null) {
                    when (mMatchStatue) {
                        SoccerShowState.SHOW_STATE_OVER -> mColorOver
                        SoccerShowState.SHOW_STATE_PLAYING ->
                            if (model.match_info!!.status_code != 31) mColorPlaying else mColorMid
                        else -> ColorUtils.getColorInt( com.nortania.core.R.color.c_939393)
                    }
                } else {
                    ColorUtils.getColorInt( com.nortania.core.R.color.c_939393)
                }
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindScore(model: MatchModel) {
        if (model.match_info != null) {
            if (mMatchStatue != null) {
                when (mMatchStatue) {
                    SoccerShowState.SHOW_STATE_OVER -> {
                        // For example, normal-time scores 2 and 1 give "2-1" in mColorOver once
                        // the match is over.
                        containerView.findViewById<IconTextView>(R.id.soccerMatchScore)
                            .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
                        containerView.findViewById<IconTextView>(R.id.soccerMatchScore).text =
                            model.match_info!!.home_team_normal_time_score + "-" + model.match_info!!.away_team_normal_time_score
                        containerView.findViewById<IconTextView>(R.id.soccerMatchScore).setTextColor(mColorOver)
                        return
                    }
                    SoccerShowState.SHOW_STATE_PLAYING -> {
                        containerView.findViewById<IconTextView>(R.id.soccerMatchScore)
                            .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
                        containerView.findViewById<IconTextView>(R.id.soccerMatchScore).text =
                            model.match_info!!.home_team_normal_time_score + "-" + model.match_info!!.away_team_normal_time_score
                        // status_code 31 is the one playing case that colours the score with
                        // mColorMid instead of mColorPlaying, matching bindStatus.
                        if (model.match_info!!.status_code != 31) {
                            containerView.findViewById<IconTextView>(R.id.soccerMatchScore).setTextColor(mColorPlaying)
                        } else {
                            containerView.findViewById<IconTextView>(R.id.soccerMatchScore).setTextColor(mColorMid)
                        }
                        return
                    }
                    else -> {
                    }
                }
            }
            // The text size is reset to 14dip on this path because a reused row may still carry
            // the 16dip size from a played match.
            containerView.findViewById<IconTextView>(R.id.soccerMatchScore).text = "VS"
            containerView.findViewById<IconTextView>(R.id.soccerMatchScore)
                .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
            containerView.findViewById<IconTextView>(R.id.soccerMatchScore)
                .setTextColor(ColorUtils.getColorInt( com.nortania.core.R.color.c_888888))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindTeamRank(model: MatchModel, setting: MatchFilterState?) {
        containerView.findViewById<TextView>(R.id.soccerMatchHomeTeamName).text = model.team_info?.home_team_name
        containerView.findViewById<TextView>(R.id.soccerMatchAwayTeamName).text = model.team_info?.away_team_name

        if (setting != null && !setting.isShowSubstitutes) {
            containerView.findViewById<TextView>(R.id.soccerMatchHomeRank).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.soccerMatchAwayRank).visibility = View.GONE
        } else {
            // A rank is shown in brackets only when it parses to a positive Int. For example, "5"
            // gives "[5]", while "0", "-" or null hide the view.
            var homeRank = model.team_info?.home_rank?.toIntOrNull()
            if (homeRank != null && homeRank > 0) {
                containerView.findViewById<TextView>(R.id.soccerMatchHomeRank).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.soccerMatchHomeRank).text = "[" + homeRank + "]"
            } else {
                containerView.findViewById<TextView>(R.id.soccerMatchHomeRank).visibility = View.GONE
            }

            var awayRank = model.team_info?.away_rank?.toIntOrNull()
            if (awayRank != null && awayRank > 0) {
                containerView.findViewById<TextView>(R.id.soccerMatchAwayRank).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.soccerMatchAwayRank).text = "[" + awayRank + "]"
            } else {
                containerView.findViewById<TextView>(R.id.soccerMatchAwayRank).visibility = View.GONE
            }
        }

    }

    /**
     * The four card counters follow isShowCard. When cards are allowed, each counter shows on its
     * own only if its count parses to a positive Int.
     */
    private fun bindYellowRed(
        model: MatchModel,
        setting: MatchFilterState?
    ) {
        if (setting != null && !setting.isShowCard) {
            containerView.findViewById<TextView>(R.id.soccerMatchHomeYellow).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.soccerMatchHomeRed).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.soccerMatchAwayYellow).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.soccerMatchAwayRed).visibility = View.GONE
        } else {
            // A missing static_info makes every count null, so all four views are hidden.
            var m = model.match_info?.static_info
            // For example, home_yellow_score "3" shows "3", while "0" or a non-numeric string hide
            // the view.
            var homeYellow = m?.home_yellow_score?.toIntOrNull()
            if (homeYellow != null && homeYellow > 0) {
                containerView.findViewById<TextView>(R.id.soccerMatchHomeYellow).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.soccerMatchHomeYellow).text = homeYellow.toString()
            } else {
                containerView.findViewById<TextView>(R.id.soccerMatchHomeYellow).visibility = View.GONE
            }

            var homeRed = m?.home_red_score?.toIntOrNull()
            if (homeRed != null && homeRed > 0) {
                containerView.findViewById<TextView>(R.id.soccerMatchHomeRed).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.soccerMatchHomeRed).text = homeRed.toString()
            } else {
                containerView.findViewById<TextView>(R.id.soccerMatchHomeRed).visibility = View.GONE
            }

            var awayYellow = m?.away_yellow_score?.toIntOrNull()
            if (awayYellow != null && awayYellow > 0) {
                containerView.findViewById<TextView>(R.id.soccerMatchAwayYellow).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.soccerMatchAwayYellow).text = awayYellow.toString()
            } else {
                containerView.findViewById<TextView>(R.id.soccerMatchAwayYellow).visibility = View.GONE
            }

            var awayRed = m?.away_red_score?.toIntOrNull()
            if (awayRed != null && awayRed > 0) {
                containerView.findViewById<TextView>(R.id.soccerMatchAwayRed).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.soccerMatchAwayRed).text = awayRed.toString()
            } else {
                containerView.findViewById<TextView>(R.id.soccerMatchAwayRed).visibility = View.GONE
            }
        }
    }

    /**
     * match_time is passed to DateUtil.formatHourMinute even when it is null, and the result is
     * written straight to the view.
     */
    private fun bindTime(model: MatchModel) {
        containerView.findViewById<TextView>(R.id.soccerMatchTime).text =
            DateUtil.formatHourMinute(model.match_info?.match_time)
    }

    /**
     * The tournament text colour comes from the server-supplied string through parseColor, so a
     * missing or unparsable value shows in the fallback colour.
     */
    private fun bindTournament(model: MatchModel) {
        containerView.findViewById<TextView>(R.id.soccerMatchTournamentName).text =
            model.tournament_info?.tournament_name
        containerView.findViewById<TextView>(R.id.soccerMatchTournamentName)
            .setTextColor(parseColor(model.tournament_info?.color))
    }

    /**
     * The single marker can only appear under JC. There it shows when either type_11 or type_12
     * has single equal to "1", and it is hidden in every other case.
     */
    private fun bindSingle(
        model: MatchModel,
        issue: MatchIssue?
    ) {
        if (issue == MatchIssue.JC) {
            val single = model.lottery_info?.type_11?.single
            val zjSingle = model.lottery_info?.type_12?.single
            if (single == "1" || zjSingle == "1") {
                containerView.findViewById<TextView>(R.id.soccerMatchSingle).visibility = View.VISIBLE
                return
            }
        }
        containerView.findViewById<TextView>(R.id.soccerMatchSingle).visibility = View.GONE
    }

    /**
     * A positive report_num makes the marker visible. Otherwise it becomes INVISIBLE rather than
     * GONE, so the marker's space stays reserved and the layout does not shift between rows.
     */
    private fun bindReport(model: MatchModel) {
        var report = model.match_info?.report_num?.toIntOrNull()
        if (report != null && report > 0) {
            containerView.findViewById<TextView>(R.id.soccerMatchReport).visibility = View.VISIBLE
        } else {
            containerView.findViewById<TextView>(R.id.soccerMatchReport).visibility = View.INVISIBLE
        }
    }

    /**
     * Issues outside the five handled branches, including a null issue, leave the round number
     * view exactly as the previous bind left it.
     */
    private fun bindLotteryInfo(
        model: MatchModel,
        issue: MatchIssue?
    ) {
        // ZC always hides the round number. JC prefers the type_10 round and falls back to type_7.
        // ALL uses only type_10, FOLLOW only type_7 and BD only type_1. An empty round hides the
        // view.
        if (issue == MatchIssue.ZC) {
            containerView.findViewById<TextView>(R.id.soccerMatchLotteryNum).visibility = View.GONE
        } else if (issue == MatchIssue.JC) {
            // Here rx is the type_10 round and jc is the type_7 round. rx wins whenever it is
            // non-empty.
            val rx = model.lottery_info?.type_10?.round
            val jc = model.lottery_info?.type_7?.round
            if (rx.isNullOrEmpty()) {
                if (jc.isNullOrEmpty()) {
                    containerView.findViewById<TextView>(R.id.soccerMatchLotteryNum).visibility =
                        View.GONE
                } else {
                    containerView.findViewById<TextView>(R.id.soccerMatchLotteryNum).visibility =
                        View.VISIBLE
                    containerView.findViewById<TextView>(R.id.soccerMatchLotteryNum).text = jc
                }
            } else {
                containerView.findViewById<TextView>(R.id.soccerMatchLotteryNum).visibility =
                    View.VISIBLE
                containerView.findViewById<TextView>(R.id.soccerMatchLotteryNum).text = rx
            }

        } else if (issue == MatchIssue.ALL) {
            val rx = model.lottery_info?.type_10?.round
            if (rx.isNullOrEmpty()) {
                containerView.findViewById<TextView>(R.id.soccerMatchLotteryNum).visibility =
                    View.GONE
            } else {
                containerView.findViewById<TextView>(R.id.soccerMatchLotteryNum).visibility =
                    View.VISIBLE
                containerView.findViewById<TextView>(R.id.soccerMatchLotteryNum).text = rx
            }
        } else if (issue == MatchIssue.FOLLOW) {
            val jc = model.lottery_info?.type_7?.round
            if (jc.isNullOrEmpty()) {
                containerView.findViewById<TextView>(R.id.soccerMatchLotteryNum).visibility =
                    View.GONE
            } else {
                containerView.findViewById<TextView>(R.id.soccerMatchLotteryNum).visibility =
                    View.VISIBLE
                containerView.findViewById<TextView>(R.id.soccerMatchLotteryNum).text = jc
            }
        } else if (issue == MatchIssue.BD) {
            val bjdc = model.lottery_info?.type_1?.round
            if (bjdc.isNullOrEmpty()) {
                containerView.findViewById<TextView>(R.id.soccerMatchLotteryNum).visibility =
                    View.GONE
            } else {
                containerView.findViewById<TextView>(R.id.soccerMatchLotteryNum).visibility =
                    View.VISIBLE
                containerView.findViewById<TextView>(R.id.soccerMatchLotteryNum).text = bjdc
            }
        }
    }

    //赔率比较
    private fun compareStartCurrent(start: String?, current: String?): Int {
        // Returns a text colour for the current odd based on how it moved from the start odd. The
        // colour stays mColor93 unless both strings parse as Float.
        var textColor = mColor93
        var s = start?.toFloatOrNull()
        var c = current?.toFloatOrNull()
        if (s != null && c != null) {
            // For example, start "1.85" and current "2.10" give mColorOver, the reverse gives
            // mColorPlaying, and equal values give mColor93.
            textColor = if (s < c) {
                mColorOver
            } else if (s > c) {
                mColorPlaying
            } else {
                mColor93
            }
        }
        return textColor
    }

    private fun bindOdd(
        model: MatchModel,
        issue: MatchIssue?,
        setting: MatchFilterState?
    ) {
        // The odds block is hidden when the model has no odds_info, when the setting turns off
        // isShowCorner, or when the app config reports isReview. Any of these returns before any
        // text is written.
        var oddsInfo = model.odds_info
        if (oddsInfo == null) {
            containerView.findViewById<LinearLayout>(R.id.soccerMatchOddsLayout).visibility =
                View.GONE
            return
        } else {
            if (setting != null && !setting.isShowCorner) {
                containerView.findViewById<LinearLayout>(R.id.soccerMatchOddsLayout).visibility =
                    View.GONE
                return
            }
        }
        // The config check runs on every bind, so a change in review state takes effect the next
        // time the row is bound.
        var review = AppBaseInfoManager.instance.getConfig()
        if (review != null && review.isReview()) {
            containerView.findViewById<LinearLayout>(R.id.soccerMatchOddsLayout).visibility =
                View.GONE
            return
        }

        containerView.findViewById<LinearLayout>(R.id.soccerMatchOddsLayout).visibility =
            View.VISIBLE

        // Whether type_10 exists decides which nested odds set fills the gaps. jc is used when it
        // exists, and other is used when it does not.
        var showTenJC = model!!.lottery_info?.type_10 != null

        var jcInfo = oddsInfo.jc
        var nonJCInfo = oddsInfo.other
        // Each cell prefers the top-level value and falls back to the nested set only when that
        // value is null. For example, left_1 null with type_10 present shows jc.left_1. A
        // top-level empty string is still shown, because only null triggers the fallback.
        containerView.findViewById<TextView>(R.id.soccerMatchStartLeft).text =
            if (oddsInfo.left_1 == null) if (showTenJC) jcInfo?.left_1 else nonJCInfo?.left_1 else oddsInfo.left_1
        containerView.findViewById<TextView>(R.id.soccerMatchStartCenter).text =
            if (oddsInfo.left_2 == null) if (showTenJC) jcInfo?.left_2 else nonJCInfo?.left_2 else oddsInfo.left_2
        containerView.findViewById<TextView>(R.id.soccerMatchStartRight).text =
            if (oddsInfo.left_3 == null) if (showTenJC) jcInfo?.left_3 else nonJCInfo?.left_3 else oddsInfo.left_3
        containerView.findViewById<TextView>(R.id.soccerMatchCurrentLeft).text =
            if (oddsInfo.right_1 == null) if (showTenJC) jcInfo?.right_1 else nonJCInfo?.right_1 else oddsInfo.right_1
        containerView.findViewById<TextView>(R.id.soccerMatchCurrentCenter).text =
            if (oddsInfo.right_2 == null) if (showTenJC) jcInfo?.right_2 else nonJCInfo?.right_2 else oddsInfo.right_2
        containerView.findViewById<TextView>(R.id.soccerMatchCurrentRight).text =
            if (oddsInfo.right_3 == null) if (showTenJC) jcInfo?.right_3 else nonJCInfo?.right_3 else oddsInfo.right_3

        // The issue picks the odds layout. BD and FOLLOW hide the current title, clear the start
        // title and colour the centre column with mColorMid. JC shows the "初：" title and colours
        // each current value by how it moved from the start value. Any other issue leaves titles
        // and colours as the last bind set them.
        when (issue) {
            // BD, FOLLOW and the ALL case without a round write the same six colours. Change all
            // three together to keep their layouts identical.
            MatchIssue.BD -> {
                //离散
                containerView.findViewById<TextView>(R.id.soccerMatchStartTitle).text = ""
                containerView.findViewById<TextView>(R.id.soccerMatchCurrentTitle).visibility =
                    View.GONE
                containerView.findViewById<TextView>(R.id.soccerMatchStartLeft)
                    .setTextColor(mColor93)
                containerView.findViewById<TextView>(R.id.soccerMatchStartCenter)
                    .setTextColor(mColorMid)
                containerView.findViewById<TextView>(R.id.soccerMatchStartRight)
                    .setTextColor(mColor93)
                containerView.findViewById<TextView>(R.id.soccerMatchCurrentLeft)
                    .setTextColor(mColor93)
                containerView.findViewById<TextView>(R.id.soccerMatchCurrentCenter)
                    .setTextColor(mColorMid)
                containerView.findViewById<TextView>(R.id.soccerMatchCurrentRight)
                    .setTextColor(mColor93)
            }
            MatchIssue.JC -> {
                //全显
                containerView.findViewById<TextView>(R.id.soccerMatchStartTitle).text = "初："
                containerView.findViewById<TextView>(R.id.soccerMatchCurrentTitle).visibility =
                    View.VISIBLE
                containerView.findViewById<TextView>(R.id.soccerMatchStartLeft)
                    .setTextColor(mColor93)
                containerView.findViewById<TextView>(R.id.soccerMatchStartCenter)
                    .setTextColor(mColor93)
                containerView.findViewById<TextView>(R.id.soccerMatchStartRight)
                    .setTextColor(mColor93)
                // The comparison reads only the top-level left_n and right_n values. Cells filled
                // from jc or other get mColor93 whenever the top-level pair is missing.
                containerView.findViewById<TextView>(R.id.soccerMatchCurrentLeft)
                    .setTextColor(compareStartCurrent(oddsInfo.left_1, oddsInfo.right_1))
                containerView.findViewById<TextView>(R.id.soccerMatchCurrentCenter)
                    .setTextColor(compareStartCurrent(oddsInfo.left_2, oddsInfo.right_2))
                containerView.findViewById<TextView>(R.id.soccerMatchCurrentRight)
                    .setTextColor(compareStartCurrent(oddsInfo.left_3, oddsInfo.right_3))

            }
            // ALL uses the BD/FOLLOW layout when type_10 has no round, and the JC layout when it
            // has one.
            MatchIssue.ALL -> {
                //type_10 无期号时离散，否则全显
                var rxRound = model.lottery_info?.type_10?.round
                // This is the same test bindLotteryInfo uses for ALL, so the odds layout matches
                // whether the round number is shown.
                if (rxRound.isNullOrEmpty()) {
                    containerView.findViewById<TextView>(R.id.soccerMatchStartTitle).text = ""
                    containerView.findViewById<TextView>(R.id.soccerMatchCurrentTitle).visibility =
                        View.GONE
                    containerView.findViewById<TextView>(R.id.soccerMatchStartLeft)
                        .setTextColor(mColor93)
                    containerView.findViewById<TextView>(R.id.soccerMatchStartCenter)
                        .setTextColor(mColorMid)
                    containerView.findViewById<TextView>(R.id.soccerMatchStartRight)
                        .setTextColor(mColor93)
                    containerView.findViewById<TextView>(R.id.soccerMatchCurrentLeft)
                        .setTextColor(mColor93)
                    containerView.findViewById<TextView>(R.id.soccerMatchCurrentCenter)
                        .setTextColor(mColorMid)
                    containerView.findViewById<TextView>(R.id.soccerMatchCurrentRight)
                        .setTextColor(mColor93)
                } else {
                    containerView.findViewById<TextView>(R.id.soccerMatchStartTitle).text = "初："
                    containerView.findViewById<TextView>(R.id.soccerMatchCurrentTitle).visibility =
                        View.VISIBLE
                    containerView.findViewById<TextView>(R.id.soccerMatchStartLeft)
                        .setTextColor(mColor93)
                    containerView.findViewById<TextView>(R.id.soccerMatchStartCenter)
                        .setTextColor(mColor93)
                    containerView.findViewById<TextView>(R.id.soccerMatchStartRight)
                        .setTextColor(mColor93)
                    containerView.findViewById<TextView>(R.id.soccerMatchCurrentLeft)
                        .setTextColor(compareStartCurrent(oddsInfo.left_1, oddsInfo.right_1))
                    containerView.findViewById<TextView>(R.id.soccerMatchCurrentCenter)
                        .setTextColor(compareStartCurrent(oddsInfo.left_2, oddsInfo.right_2))
                    containerView.findViewById<TextView>(R.id.soccerMatchCurrentRight)
                        .setTextColor(compareStartCurrent(oddsInfo.left_3, oddsInfo.right_3))

                }
            }
            MatchIssue.FOLLOW -> {
                //离散
                containerView.findViewById<TextView>(R.id.soccerMatchStartTitle).text = ""
                containerView.findViewById<TextView>(R.id.soccerMatchCurrentTitle).visibility =
                    View.GONE
                containerView.findViewById<TextView>(R.id.soccerMatchStartLeft)
                    .setTextColor(mColor93)
                containerView.findViewById<TextView>(R.id.soccerMatchStartCenter)
                    .setTextColor(mColorMid)
                containerView.findViewById<TextView>(R.id.soccerMatchStartRight)
                    .setTextColor(mColor93)
                containerView.findViewById<TextView>(R.id.soccerMatchCurrentLeft)
                    .setTextColor(mColor93)
                containerView.findViewById<TextView>(R.id.soccerMatchCurrentCenter)
                    .setTextColor(mColorMid)
                containerView.findViewById<TextView>(R.id.soccerMatchCurrentRight)
                    .setTextColor(mColor93)
            }
            else -> {
            }
        }
    }


    /**
     * Turns a colour string into an Int. Any exception thrown while parsing is caught and logged,
     * and the method returns #333333.
     */
    private fun parseColor(color: String?): Int {
        // The default is computed before the attempt, so it is ready for the catch branch.
        val defaultColor = Color.parseColor("#333333")
        try {
            return Color.parseColor(color)
        } catch (e: Exception) {
            Log.e("MatchSoccerList", "Unknown color")
            return defaultColor;
        }
    }

}
