/*
 * Binds one row of a head-to-head match list: date, tournament, both team names, full and
 * half-time scores, corners, handicap and over/under outcomes, and a click that opens that match's
 * detail. onBind reads the presenter's itemData together with match.reverse, heading, note and
 * index. reverse swaps which view shows which team and flips every score pair to match. heading
 * picks the team whose name is coloured by result. note "2" hides the corner columns and resizes
 * the rest, and index alternates the row background.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.router.match.MatchRouter
import com.nortania.common.time.DateUtil
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import kotlinx.android.synthetic.main.item_match_battle_2_layout.view.*

/**
 * 对战数据
 */
@SuppressLint("SetTextI18n")
class MatchBattleItemVh(val context: Context, parent: ViewGroup) : BaseVh<MatchBattleItemPresenter>(context, parent, R.layout.item_match_battle_2_layout) {
    // If the presenter or its itemData is null nothing is written, so the views keep whatever an
    // earlier bind left in them.
    override fun onBind(data: MatchBattleItemPresenter?, position: Int) {
        if (data != null && data.itemData != null) {
            val itemData = data.itemData
            containerView.apply {
                // The !! leans on the null check just above, since itemData is read again as a
                // property rather than smart-cast.
                battleMatchDate.text = DateUtil.formatMonthDayTime(itemData!!.matchTime)
                battleTournamentName.text = itemData.tournamentName

                //主客对换
                if (data.match?.reverse != null && data.match?.reverse == 1) {
                    //主客反向-客队在前
                    battleAwayTeamName.text = itemData.homeTeamName
                    // Reversed layout: the home team's name sits in battleAwayTeamName, but its
                    // colour still compares homeScore with awayScore. A row is coloured only when
                    // its team's id equals data.heading.
                    if (itemData.homeTeamId == data.heading) {
                        //取客队（主）与主队（主）比分
                        if (itemData.homeScore != null && itemData.awayScore != null) {
                            // The preceding null check is what keeps these !! from throwing.
                            // Example: home 3, away 1 gives c_EF5555; 1 against 3 gives c_07B588;
                            // a draw gives c_4E5162.
                            if (itemData.homeScore!! > itemData.awayScore!!) {
                                battleAwayTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_EF5555))
                            } else if (itemData.homeScore!! < itemData.awayScore!!) {
                                battleAwayTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_07B588))
                            } else {
                                battleAwayTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                            }
                        } else {
                            battleAwayTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                        }
                    } else {
                        // Every branch sets a colour, so a reused row never keeps the colour of a
                        // team it showed before.
                        battleAwayTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                    }
                    // The score order follows the swapped names. Home 2, away 0 shows "0:2" here.
                    battleScore.text = "${itemData.awayScore}:${itemData.homeScore}"
                    battleHomeTeamName.text = itemData.awayTeamName
                    // Mirror of the block above. The away team, now in battleHomeTeamName, is
                    // coloured by awayScore against homeScore when it is the heading team.
                    if (itemData.awayTeamId == data.heading) {
                        //取主队（客）与主队（客）比分
                        if (itemData.awayScore != null && itemData.homeScore != null) {
                            if (itemData.awayScore!! > itemData.homeScore!!) {
                                battleHomeTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_EF5555))
                            } else if (itemData.awayScore!! < itemData.homeScore!!) {
                                battleHomeTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_07B588))
                            } else {
                                battleHomeTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                            }
                        } else {
                            battleHomeTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                        }
                    } else {
                        battleHomeTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                    }
                } else {
                    //主客反向-主队在前或未处理的情况下
                    battleHomeTeamName.text = itemData.homeTeamName
                    // Normal layout, taken when reverse is null or anything other than 1. The home
                    // team stays in battleHomeTeamName and is judged by homeScore against
                    // awayScore.
                    if (itemData.homeTeamId == data.heading) {
                        //取主队（主）与客队（主）比分
                        if (itemData.homeScore != null && itemData.awayScore != null) {
                            if (itemData.homeScore!! > itemData.awayScore!!) {
                                battleHomeTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_EF5555))
                            } else if (itemData.homeScore!! < itemData.awayScore!!) {
                                battleHomeTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_07B588))
                            } else {
                                battleHomeTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                            }
                        } else {
                            battleHomeTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                        }
                    } else {
                        battleHomeTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                    }
                    // Home 2, away 0 shows "2:0" in this layout.
                    battleScore.text = "${itemData.homeScore}:${itemData.awayScore}"
                    battleAwayTeamName.text = itemData.awayTeamName
                    // The away team is coloured only when it is the heading team, and is compared
                    // from its own side. Away 1, home 1 falls to c_4E5162.
                    if (itemData.awayTeamId == data.heading) {
                        //取客队（客）与客队（客）比分
                        if (itemData.awayScore != null && itemData.homeScore != null) {
                            if (itemData.awayScore!! > itemData.homeScore!!) {
                                battleAwayTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_EF5555))
                            } else if (itemData.awayScore!! < itemData.homeScore!!) {
                                battleAwayTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_07B588))
                            } else {
                                battleAwayTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                            }
                        } else {
                            battleAwayTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                        }
                    } else {
                        battleAwayTeamName.setTextColor(ColorUtils.getColorInt(R.color.c_4E5162))
                    }
                }
                // Each layout params object is fetched, changed in the note branch below, then
                // assigned back further down.
                val battleAsResultLp = battleAsResult.layoutParams
                val battleTlResultLp = battleTlResult.layoutParams
                val battleScoreLp = battleScore.layoutParams
                val battleHalfScoreLp = battleHalfScore.layoutParams
                val itemViewLP = itemView.layoutParams
                // The same test as the name swap, so the half-time score and corners flip together
                // with the names.
                val reversed = data.match?.reverse == 1
                // Home half 1, away half 0 shows "(1-0)" normally and "(0-1)" when reversed.
                battleHalfScore.text = if (reversed) "(${itemData.awayHalfScore}-${itemData.homeHalfScore})" else "(${itemData.homeHalfScore}-${itemData.awayHalfScore})"
                // Only the exact string "2" hides the corners. Any other note, including null,
                // shows them.
                if (data.note == "2") {
                    //隐藏角球
                    matchBattleCornerLayout.visibility = View.GONE
                    battleTotalCorner.visibility = View.GONE

                    // With the corner columns gone, the result and score columns widen and the row
                    // is 40dp tall instead of 45dp.
                    battleAsResultLp.width = DpiUtil.dp2px(60f)
                    battleTlResultLp.width = DpiUtil.dp2px(60f)
                    battleScoreLp.width = DpiUtil.dp2px(55f)
                    battleHalfScoreLp.width = DpiUtil.dp2px(55f)
                    itemViewLP.height = DpiUtil.dp2px(40f)
                } else {
                    matchBattleCornerLayout.visibility = View.VISIBLE
                    battleTotalCorner.visibility = View.VISIBLE

                    // Corner counts swap sides just like the names and scores.
                    battleHomeCorner.text = if (reversed) itemData.awayCorner else itemData.homeCorner
                    battleAwayCorner.text = if (reversed) itemData.homeCorner else itemData.awayCorner
                    battleAsResultLp.width = DpiUtil.dp2px(50f)
                    battleTlResultLp.width = DpiUtil.dp2px(45f)
                    battleScoreLp.width = DpiUtil.dp2px(40f)
                    battleHalfScoreLp.width = DpiUtil.dp2px(40f)
                    itemViewLP.height = DpiUtil.dp2px(45f)
                }
                // Reassigning the params makes each view lay itself out again with the new width
                // or height.
                battleAsResult.layoutParams = battleAsResultLp
                battleTlResult.layoutParams = battleTlResultLp

                battleScore.layoutParams = battleScoreLp
                battleHalfScore.layoutParams = battleHalfScoreLp
                itemView.layoutParams = itemViewLP

                // The handicap cell is the line value, or "-" when asPan is null or empty,
                // followed by an outcome suffix. asPan "0.5" with asResult "1" gives "0.5 赢".
                val sb = StringBuffer()
                sb.append(when {
                    !itemData.asPan.isNullOrEmpty() -> itemData.asPan
                    else -> "-"
                })
                // Only "1", "2" and "3" add a suffix. Any other code, including null, adds nothing
                // and leaves the text grey.
                when (itemData.asResult) {
                    "1" -> {
                        //赢
                        battleAsResult.setTextColor(ColorUtils.getColorInt(R.color.c_EF5555))
                        sb.append(" 赢")
                    }
                    "2" -> {
                        //输
                        battleAsResult.setTextColor(ColorUtils.getColorInt(R.color.c_07B588))
                        sb.append(" 输")
                    }
                    "3" -> {
                        //走
                        battleAsResult.setTextColor(ColorUtils.getColorInt(R.color.c_939393))
                        sb.append(" 走")
                    }
                    else -> {
                        //无
                        battleAsResult.setTextColor(ColorUtils.getColorInt(R.color.c_939393))
                        sb.append("")
                    }
                }
                battleAsResult.text = sb.toString()

                // The over/under cell is built the same way from tlPan and tlResult. "2.5" with
                // "2" gives "2.5 小".
                val sb2 = StringBuffer()
                sb2.append(when {
                    !itemData.tlPan.isNullOrEmpty() -> itemData.tlPan
                    else -> "-"
                })
                // "1" marks over and "2" marks under, coloured like a win and a loss above. "3"
                // and unknown codes are grey.
                when (itemData.tlResult) {
                    "1" -> {
                        //大
                        battleTlResult.setTextColor(ColorUtils.getColorInt(R.color.c_EF5555))
                        sb2.append(" 大")
                    }
                    "2" -> {
                        //小
                        battleTlResult.setTextColor(ColorUtils.getColorInt(R.color.c_07B588))
                        sb2.append(" 小")
                    }
                    "3" -> {
                        //走
                        battleTlResult.setTextColor(ColorUtils.getColorInt(R.color.c_939393))
                        sb2.append(" 走")
                    }
                    else -> {
                        //无
                        battleTlResult.setTextColor(ColorUtils.getColorInt(R.color.c_939393))
                        sb2.append("")
                    }
                }
                battleTlResult.text = sb2.toString()

                // Written even when the corner views are hidden, so the text is already right if a
                // later bind shows them.
                battleTotalCorner.text = itemData.totalCorner
                // Rows are striped by index parity: 0, 2, 4… are transparent and 1, 3, 5… use
                // c_F7F7F8.
                if (data.index % 2 == 0) {
                    itemView.setBackgroundColor(ColorUtils.getColorInt(R.color.c_transparent))
                } else {
                    itemView.setBackgroundColor(ColorUtils.getColorInt(R.color.c_F7F7F8))
                }
                // The listener is set again on every bind, so it captures the current itemData and
                // opens that row's sportId and matchId.
                itemView.setIntervalClickListener {
                    MatchRouter.openMatchDetail(this@MatchBattleItemVh.context, itemData.sportId, itemData.matchId)
                }
            }
        }
    }
}
