/*
 * Binds one search-result row for a match: the tournament icon, name and color, the kickoff time,
 * the score or "VS", the status text, both team names, a round label, an article count and a
 * follow icon. onBind reads the presenter's itemData and maps status and statusCode to a show
 * state through SoccerStateMapper. That state decides the time text, the score text and the
 * colors. When the tournament's reverse flag is "1", the scores and the team names both swap so
 * the away side comes first. Tapping the row opens match detail. Tapping the follow icon asks the
 * soccer or basket collect manager to flip the follow state, and the icon changes when a later
 * bind sees the updated isCollect.
 */
package com.nortania.modules.match.business.matchcommon.search.vhs

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.router.match.MatchRouter
import com.bumptech.glide.Glide
import com.nortania.core.R
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.basket.collect.MatchBasketCollectManager
import com.nortania.modules.match.business.soccer.collect.MatchSoccerCollectManager
import com.nortania.modules.match.business.soccer.model.SoccerShowState
import com.nortania.modules.match.business.soccer.model.SoccerStateMapper
import com.nortania.sk.R.id
import java.text.SimpleDateFormat
import java.util.Locale

/**
 *
 * 赛事搜索项
 */
class MatchSearchItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<MatchSearchPresenter>(
        context,
        parent, R.layout.match_search_item_vh
    ) {


    /**
     * There is one formatter per holder, reused on every bind; it prints month-day hour:minute in
     * the device's default time zone.
     */
    private val mNormalTimeFormatUtil = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
    /**
     * Red is used for a live score. Gray is used for the not-started, finished and exception
     * states.
     */
    private var colorPlaying = ContextCompat.getColor(context, R.color.c_E52D2D)
    private var colorGray = ContextCompat.getColor(context, R.color.c_666666)

    /**
     * 格式化颜色色值
     */
    private fun formatColor(colorString: String?): Int {
        // Gray #666666 is the fallback. It is returned for null or empty input and for any string
        // that Color.parseColor rejects, such as "#12".
        var colorTemp = Color.parseColor("#666666")
        if (colorString.isNullOrEmpty()) return colorTemp
        // The parse exception is swallowed so a malformed tournament color never breaks binding,
        // and colorTemp keeps the gray default.
        try {
            colorTemp = Color.parseColor(colorString)
        } catch (e: Exception) {
        }
        return colorTemp


    }


    /**
     * 时间戳转时间
     */
    private fun formatPlayTime(time: Long?): String {
        // A null startTime yields an empty time text.
        if (time == null) return ""
        return try {
            // startTime is treated as seconds and turned into milliseconds, for example 60 becomes
            // 60000 before formatting; any formatting failure also yields an empty string.
            mNormalTimeFormatUtil.format(time * 1000)
        } catch (e: Exception) {
            ""
        }
    }

    override fun onBind(data: MatchSearchPresenter?, position: Int) {
        data?.apply {
            // A null itemData returns from onBind early and leaves the views as a previous bind
            // set them.
            val itemData = this.itemData ?: return
            val tournament = itemData.tournament
            Glide.with(context).load(tournament?.icon?.url)
                .into(this@MatchSearchItemVh.containerView.findViewById<ImageView>(id.matchSearchSportIcon))
            this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchTournamentName).text =
                tournament?.tournamentName
            // The tournament name takes the tournament color, which falls back to gray when the
            // color is missing or unparseable.
            this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchTournamentName)
                .setTextColor(formatColor(tournament?.color))


            // A missing status or statusCode is passed as -1, and SoccerStateMapper alone decides
            // which show state that maps to.
            val showState = SoccerStateMapper
                .resolveShowState(itemData?.status ?: -1, itemData.statusCode ?: -1)
            // Only the four listed states set the time and score. Any other state leaves the time
            // and score text from whatever this recycled view showed before.
            when (showState) {
                SoccerShowState.SHOW_STATE_NO_START -> {
                    this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchTime).text =
                        formatPlayTime(itemData.startTime)
                    this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchScore).text =
                        "VS"
                    this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchScore)
                        .setTextColor(colorGray)
                }
                SoccerShowState.SHOW_STATE_PLAYING -> {
                    this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchTime).text =
                        formatPlayTime(itemData.startTime)
                    // With reverse "1" the away score goes first, so home 2 and away 1 shows
                    // "1:2"; otherwise it shows "2:1".
                    this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchScore).text =
                        if (tournament?.reverse == "1") {
                            "${itemData.awayScore}:${itemData.homeScore}"
                        } else {
                            "${itemData.homeScore}:${itemData.awayScore}"
                        }
                    this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchScore)
                        .setTextColor(colorPlaying)
                }
                SoccerShowState.SHOW_STATE_OVER -> {
                    this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchTime).text =
                        formatPlayTime(itemData.startTime)
                    this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchScore).text =
                        if (tournament?.reverse == "1") {
                            "${itemData.awayScore}:${itemData.homeScore}"
                        } else {
                            "${itemData.homeScore}:${itemData.awayScore}"
                        }
                    this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchScore)
                        .setTextColor(colorGray)
                }
                // The exception state blanks the time and shows a gray "VS", as a match that has
                // not started would.
                SoccerShowState.SHOW_STATE_EXCEPTION -> {
                    this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchTime).text =
                        ""
                    this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchScore).text =
                        "VS"
                    this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchScore)
                        .setTextColor(colorGray)
                }
                else -> {
                }
            }
            // The status label always comes from showState, whichever branch above ran.
            this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchStatus).text =
                showState.showStr

            // The status text is red only while the match is live and #939393 in every other
            // state.
            if (showState == SoccerShowState.SHOW_STATE_PLAYING) {
                this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchStatus)
                    .setTextColor(Color.parseColor("#E52D2D"))
            } else {
                this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchStatus)
                    .setTextColor(Color.parseColor("#939393"))
            }


            // The team names follow the same reverse flag as the score, so each name lines up with
            // its side of the score.
            if (tournament?.reverse == "1") {
                this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchHomeTeamName).text =
                    itemData.awayTeamName
                this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchAwayTeamName).text =
                    itemData.homeTeamName

            } else {
                this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchHomeTeamName).text =
                    itemData.homeTeamName
                this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchAwayTeamName).text =
                    itemData.awayTeamName
            }
            // The click passes sportId and matchId from this bind's itemData to MatchRouter
            // unchanged.
            this@MatchSearchItemVh.itemView.setIntervalClickListener {
                MatchRouter.openMatchDetail(it.context, itemData.sportId, itemData.matchId)
            }


            // The round label is hidden when jcRound is null or empty and otherwise shown exactly
            // as given.
            if (itemData.jcRound.isNullOrEmpty()) {
                this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchNumber).visibility =
                    View.GONE
            } else {
                this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchNumber).visibility =
                    View.VISIBLE
                this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchNumber).text =
                    itemData.jcRound
            }


            // The article block is hidden for a null, empty or "0" count; otherwise the count gets
            // the suffix, so "3" shows as "3篇".
            if (itemData.articleNum.isNullOrEmpty() || itemData.articleNum == "0") {
                this@MatchSearchItemVh.containerView.findViewById<LinearLayout>(id.matchSearchArticleLayout).visibility =
                    View.GONE
            } else {
                this@MatchSearchItemVh.containerView.findViewById<LinearLayout>(id.matchSearchArticleLayout).visibility =
                    View.VISIBLE
                this@MatchSearchItemVh.containerView.findViewById<TextView>(id.matchSearchArticleView).text =
                    itemData.articleNum + "篇"
            }

            // Only isCollect == 1 shows the followed icon; 0, null or any other value shows the
            // follow icon.
            if (itemData.isCollect != null && itemData.isCollect == 1) {
                this@MatchSearchItemVh.containerView.findViewById<ImageView>(id.matchSearchNoticeIcon)
                    .setImageResource(R.mipmap.match_icon_followed)
            } else {
                this@MatchSearchItemVh.containerView.findViewById<ImageView>(id.matchSearchNoticeIcon)
                    .setImageResource(R.mipmap.match_icon_follow)
            }


            this@MatchSearchItemVh.containerView.findViewById<ImageView>(id.matchSearchNoticeIcon)
                .setIntervalClickListener {

                    // Read the current state from the presenter and toggle it
                    val collectItem = this@apply.itemData
                    // The action is the opposite of the current state: 0 gives 1 and 1 gives 0.
                    // Any other value, null included, sends a null action to the manager.
                    val action = when (collectItem?.isCollect) {
                        0 -> 1
                        1 -> 0
                        else -> null
                    }

                    // sportId "1" goes to the soccer manager and every other sportId, null
                    // included, goes to the basket manager. matchId and the state are re-read from
                    // the presenter at click time, while sportId comes from the itemData captured
                    // at bind.
                    if (itemData.sportId == "1") {
                        MatchSoccerCollectManager.instance.toggleCollect(collectItem?.matchId, action, null)
                    } else {
                        MatchBasketCollectManager.instance.toggleCollect(collectItem?.matchId, action, null)
                    }
                }


        }
    }
}
