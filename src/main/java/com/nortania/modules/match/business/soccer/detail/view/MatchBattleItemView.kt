/*
 * Builds one row of a head-to-head match list from a NativeMatchModel, all inside init, so the row
 * is fully filled once it is constructed and nothing updates it later. It places team names and
 * the full score, swapping sides when the record is marked reversed, and colours the name of the
 * team matching basicTeamId by that team's result. It then sizes the columns by sportId and fills
 * the corner and half-time cells. Finally it builds the two betting-line cells, stripes the
 * background by index and sets a click that opens the match detail.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.router.match.MatchRouter
import com.nortania.common.time.DateUtil
import com.nortania.core.R as CoreR
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.match.business.soccer.detail.model.NativeMatchModel
import com.nortania.sk.R
import kotlinx.android.synthetic.main.view_match_battle_item.view.*

/**
 * 描述： 交战子布局
 */
class MatchBattleItemView(
    context: Context?,
    private val basicTeamId: String?,
    val info: NativeMatchModel,
    val index: Int,
    val sportId: String?
) : LinearLayout(context) {

    // Text colour for a win by the tracked team or for a winning line result; loseColor below is
    // its counterpart for a loss. Both are resolved once per row.
    private val winColor = ColorUtils.getColorInt(CoreR.color.c_FF3333)
    private val loseColor = ColorUtils.getColorInt(CoreR.color.c_43A000)


    init {
        // Inflates into this LinearLayout itself, so the synthetic view properties used below
        // resolve against the inflated children; every later line depends on this running first.
        LayoutInflater.from(context).inflate(R.layout.view_match_battle_item, this)


        this.battleMatchDate.text = DateUtil.formatShortDate(info.matchTime)

        this.battleTournamentName.text = info.tournamentName
        // reverse == 1 puts the record's home team in the right-hand (away) slot and its away team
        // on the left, so names, score and corners all read from the opposite side. Example: home
        // 2, away 1, reversed gives the away team on the left, score text "1:2" and the home team
        // on the right.
        if (info.reverse != null && info.reverse == 1) {

            // For sportId "1" the standard scores are used, and for any other sport the plain
            // scores; the non-reversed branch repeats the same choice.
            val homReHomeScore =
                (if (info.sportId == "1") info.homeStandardScore else info.homeScore)
            val homReAwayScore =
                (if (info.sportId == "1") info.awayStandardScore else info.awayScore)
            this.battleAwayTeamName.text = info.homeTeamName
            // Only the team whose id equals basicTeamId gets a result colour. With equal scores
            // neither branch fires and the name keeps the colour the view already had, while a
            // missing score or a different team resets it to the neutral c_4E5162.
            if (info.homeTeamId == basicTeamId) {
                if (homReHomeScore != null && homReAwayScore != null) {
                    if (homReHomeScore > homReAwayScore) {
                        this.battleAwayTeamName.setTextColor(winColor)
                    } else if (homReHomeScore < homReAwayScore) {
                        this.battleAwayTeamName.setTextColor(loseColor)
                    }
                } else {
                    this.battleAwayTeamName.setTextColor(ColorUtils.getColorInt(CoreR.color.c_4E5162))
                }
            } else {
                this.battleAwayTeamName.setTextColor(ColorUtils.getColorInt(CoreR.color.c_4E5162))
            }
            // Printed in reversed order so the left number belongs to the left-hand team; a null
            // score is printed as "null" by the string template.
            this.battleScore.text = "$homReAwayScore:$homReHomeScore"
            this.battleHomeTeamName.text = info.awayTeamName
            // Mirrors the check above for the away team, which sits in the left slot here; it
            // counts as a win when the away score is the higher one.
            if (info.awayTeamId == basicTeamId) {
                if (homReAwayScore != null && homReHomeScore != null) {
                    if (homReAwayScore > homReHomeScore) {
                        this.battleHomeTeamName.setTextColor(winColor)
                    } else if (homReAwayScore < homReHomeScore) {
                        this.battleHomeTeamName.setTextColor(loseColor)
                    }
                } else {
                    this.battleHomeTeamName.setTextColor(ColorUtils.getColorInt(CoreR.color.c_4E5162))
                }
            } else {
                this.battleHomeTeamName.setTextColor(ColorUtils.getColorInt(CoreR.color.c_4E5162))
            }

        } else {
            val homReHomeScore =
                (if (info.sportId == "1") info.homeStandardScore else info.homeScore)
            val homReAwayScore =
                (if (info.sportId == "1") info.awayStandardScore else info.awayScore)
            this.battleHomeTeamName.text = info.homeTeamName
            if (info.homeTeamId == basicTeamId) {
                if (homReHomeScore != null && homReAwayScore != null) {
                    if (homReHomeScore > homReAwayScore) {
                        this.battleHomeTeamName.setTextColor(winColor)
                    } else if (homReHomeScore < homReAwayScore) {
                        this.battleHomeTeamName.setTextColor(loseColor)
                    }
                } else {
                    this.battleHomeTeamName.setTextColor(ColorUtils.getColorInt(CoreR.color.c_4E5162))
                }
            } else {
                this.battleHomeTeamName.setTextColor(ColorUtils.getColorInt(CoreR.color.c_4E5162))
            }
            // Normal order puts the home score on the left and the away score on the right, e.g.
            // "2:1".
            this.battleScore.text = "$homReHomeScore:$homReAwayScore"
            this.battleAwayTeamName.text = info.awayTeamName
            if (info.awayTeamId == basicTeamId) {
                if (homReAwayScore != null && homReHomeScore != null) {
                    if (homReAwayScore > homReHomeScore) {
                        this.battleAwayTeamName.setTextColor(winColor)
                    } else if (homReAwayScore < homReHomeScore) {
                        this.battleAwayTeamName.setTextColor(loseColor)
                    }
                } else {
                    this.battleAwayTeamName.setTextColor(ColorUtils.getColorInt(CoreR.color.c_4E5162))
                }
            } else {
                this.battleAwayTeamName.setTextColor(ColorUtils.getColorInt(CoreR.color.c_4E5162))
            }

        }
        // The existing LayoutParams objects are mutated in place and then set back on each view
        // below; assigning them again is what makes the views request a new layout.
        var asResultWidth: ViewGroup.LayoutParams = this.battleAsResult.layoutParams
        var tlResultWidth: ViewGroup.LayoutParams = this.battleTlResult.layoutParams
        var scoreWidth: ViewGroup.LayoutParams = this.battleScore.layoutParams
        var halfScoreWidth: ViewGroup.LayoutParams = this.battleHalfScore.layoutParams
        var rootViewHeight: ViewGroup.LayoutParams = this.matchBattleItemRootView.layoutParams

        // sportId "2" drops the corner columns and uses wider line and score cells with a 40dp
        // row. Every other sport keeps the corners, with narrower cells and a 45dp row. These
        // line-cell widths match the header columns set by MatchBattleSubTitleView.
        if (info.sportId == "2") {
            this.matchBattleCornerLayout.visibility = View.GONE
            this.battleTotalCorner.visibility = View.GONE
            asResultWidth.width = DpiUtil.dp2px(60f)
            tlResultWidth.width = DpiUtil.dp2px(60f)
            scoreWidth.width = DpiUtil.dp2px(55f)
            halfScoreWidth.width = DpiUtil.dp2px(55f)
            rootViewHeight.height = DpiUtil.dp2px(40f)
        } else {
            this.matchBattleCornerLayout.visibility = View.VISIBLE
            this.battleTotalCorner.visibility = View.VISIBLE
            val reversed = info.reverse == 1
            // Corner counts follow the same side swap as the names, so the left corner cell always
            // belongs to the left-hand team.
            this.battleHomeCorner.text = if (reversed) info.awayCorner else info.homeCorner
            // Shows as "(1-0)". A null half score prints as "null", and reversed rows print the
            // away half score first, matching the full score.
            this.battleHalfScore.text = if (reversed)
                "(" + info.awayHalfScore + "-" + info.homeHalfScore + ")"
            else
                "(" + info.homeHalfScore + "-" + info.awayHalfScore + ")"
            this.battleAwayCorner.text = if (reversed) info.homeCorner else info.awayCorner
            asResultWidth.width = DpiUtil.dp2px(50f)
            tlResultWidth.width = DpiUtil.dp2px(45f)
            scoreWidth.width = DpiUtil.dp2px(40f)
            halfScoreWidth.width = DpiUtil.dp2px(40f)
            rootViewHeight.height = DpiUtil.dp2px(45f)
        }
        this.battleAsResult.layoutParams = asResultWidth
        this.battleTlResult.layoutParams = tlResultWidth
        this.battleScore.layoutParams = scoreWidth
        this.battleHalfScore.layoutParams = halfScoreWidth
        this.matchBattleItemRootView.layoutParams = rootViewHeight


        // Cell text is the line value, or "-" when it is null or empty, followed by a result
        // suffix. "1" adds " 赢" in winColor, "2" adds " 输" in loseColor, and "3" adds " 走" in grey
        // c_939393. Null or any other code adds nothing and uses grey. Example: asPan "0.5" with
        // asResult "1" gives "0.5 赢".
        var builderAsResult = StringBuffer()
        builderAsResult.append(if (info.asPan.isNullOrEmpty()) "-" else info.asPan)
        if (info.asResult != null) {
            when (info.asResult) {
                "1" -> {
                    this.battleAsResult.setTextColor(winColor)
                    builderAsResult.append(" 赢")
                }
                "2" -> {
                    this.battleAsResult.setTextColor(loseColor)
                    builderAsResult.append(" 输")
                }
                "3" -> {
                    this.battleAsResult.setTextColor(ColorUtils.getColorInt(CoreR.color.c_939393))
                    builderAsResult.append(" 走")
                }
                else -> {
                    this.battleAsResult.setTextColor(ColorUtils.getColorInt(CoreR.color.c_939393))
                    builderAsResult.append("")
                }
            }
        } else {
            this.battleAsResult.setTextColor(ColorUtils.getColorInt(CoreR.color.c_939393))
            builderAsResult.append("")
        }
        this.battleAsResult.text = builderAsResult.toString()


        // Same scheme for the tl line, with " 大" for "1" and " 小" for "2"; e.g. tlPan "2.5" with
        // tlResult "2" gives "2.5 小" in loseColor.
        var builderTlresult = StringBuffer()
        builderTlresult.append(if (info.tlPan.isNullOrEmpty()) "-" else info.tlPan)
        if (info.tlResult != null) {
            when (info.tlResult) {
                "1" -> {
                    this.battleTlResult.setTextColor(winColor)
                    builderTlresult.append(" 大")
                }
                "2" -> {
                    this.battleTlResult.setTextColor(loseColor)
                    builderTlresult.append(" 小")
                }
                "3" -> {
                    this.battleTlResult.setTextColor(ColorUtils.getColorInt(CoreR.color.c_939393))
                    builderTlresult.append(" 走")
                }
                else -> {
                    this.battleTlResult.setTextColor(ColorUtils.getColorInt(CoreR.color.c_939393))
                    builderTlresult.append("")
                }
            }
        } else {
            this.battleTlResult.setTextColor(ColorUtils.getColorInt(CoreR.color.c_939393))
            builderTlresult.append("")
        }
        this.battleTlResult.text = builderTlresult.toString()
        // Set for every sport, although the cell is hidden when sportId is "2".
        this.battleTotalCorner.text = info.totalCorner
        // Alternates row backgrounds: indexes 0, 2 and 4 are transparent, while 1, 3 and 5 take
        // c_F7F7F8.
        if (index % 2 == 0) {
            this.setBackgroundColor(ColorUtils.getColorInt(CoreR.color.c_transparent))
        } else {
            this.setBackgroundColor(ColorUtils.getColorInt(CoreR.color.c_F7F7F8))
        }

        this.setIntervalClickListener {
            // Uses the constructor's context, which is nullable, together with the row's own
            // sportId and matchId.
            MatchRouter.openMatchDetail(context, info.sportId, info.matchId)
        }

    }


}
