/*
 * Shows a goal or red-card card over the current activity and hides it after a few seconds.
 * Constructing GoalPushShow does all the work. attachGoalView adds the inflated card to the top
 * activity's decor view and starts the hide timer. Only if that returns a view does setViewContent
 * fill the card from the SoccerGoalPushTask and play sounds and alerts chosen by
 * MatchSettingManager flags. The card and the timer share decorContainer and timerDisposable, and
 * tapping the card opens the match page for the task's match id.
 */
package com.nortania.modules.match.business.soccer.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import app.rxutil.DisposableHelper
import app.router.match.MatchRouter

import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.component.activity.GlobalActivityMonitorDelegate
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.match.business.matchcommon.setting.MatchSettingManager
import com.nortania.modules.match.business.matchcommon.setting.ScoreAlertHelper
import com.nortania.modules.match.business.soccer.manager.SoccerGoalPushSound
import com.nortania.modules.match.business.soccer.manager.SoccerGoalPushTask
import com.nortania.sk.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.match_view_soccer_goal_push_show.view.*

/**
 * 进球推送展示
 */
class GoalPushShow(private val goalPushTask: SoccerGoalPushTask) {

    // Cleared only through DisposableHelper after removal; stays set if the view is never removed.
    private var timerDisposable: Disposable? = null
    // Number of one-second ticks the hide timer takes; the card is removed on the last one, index
    // hideDelay - 1.
    private val hideDelay = 5L
    // Decor view the card was added to, kept so the timer removes the card from that same parent.
    private var decorContainer: ViewGroup? = null    //父容器

    init {
        // A null result means no card was attached, so content, sounds and alerts are all skipped.
        val view = attachGoalView()
        view?.let {
            setViewContent(it)
        }
    }

    /**
     * 控件相关操作
     */
    private fun attachGoalView(): View? {

        val topActivity = GlobalActivityMonitorDelegate.getInstance().currentActivity
        // Bails out unless the foreground activity is a BaseActivity in a safe state, so nothing
        // is inflated or shown otherwise.
        if (topActivity == null || topActivity !is BaseActivity || topActivity.isUnSafeState()) {
            return null
        }

        // Inflated with no parent, so the root's layout params from XML are not applied; the
        // params below are set by hand instead.
        val view = LayoutInflater.from(topActivity).inflate(R.layout.match_view_soccer_goal_push_show, null)

        val decorView = topActivity.window.decorView

        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        // Wrap-content card pinned to bottom centre, lifted 110dp above the bottom edge of the
        // decor view.
        lp.bottomMargin = DpiUtil.dp2px(110f)
        view.layoutParams = lp

        // Only a ViewGroup decor can host the card; otherwise null is returned and no timer is
        // started.
        return if (decorView is ViewGroup) {
            val frameLayout = decorView
            decorContainer = frameLayout
            decorContainer?.addView(view)
            //5秒自动消失进球动画
            timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(hideDelay)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (timerDisposable == null) {
                        return@subscribe
                    }
                    // interval(0, 1) emits 0 at once and then 1, 2, 3 and 4 a second apart, and
                    // take(5) ends the stream after 4; with hideDelay 5 only tick 4 matches, so
                    // the card goes about four seconds after it was added.
                    if ((hideDelay - 1L).toInt() == it.toInt()) {
                        // The card is removed and the timer disposed only if the activity is in a
                        // safe state at that tick.
                        if (topActivity.isSafeState()) {
                            decorContainer?.removeView(view)
                            DisposableHelper.disposeSafely(timerDisposable)
                        }
                    }
                }
            view
        } else {
            null
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setViewContent(view: View) {
        val matchModel = goalPushTask.newModel
        val timeTick = matchModel?.timeTick

        val goalTournamentName = view.goalTournamentName

        goalTournamentName?.text = "${matchModel?.tournamentName} $timeTick"

        val goalHostName = view.goalHostName

        goalHostName?.text = matchModel?.homeTeamName

        val goalGuestName = view.goalGuestName
        goalGuestName?.text = matchModel?.awayTeamName


        val matchSetting = MatchSettingManager.instance.matchSetting
        // A score change takes precedence, so the red-card branch runs only when neither score
        // changed; if neither case holds, only the title and names are set and visibility is left
        // untouched.
        if (goalPushTask.isHostScoreChanged || goalPushTask.isGuestScoreChanged) { //进球
            //进球背景icon
            view.goalCenterIcon.setImageResource(R.mipmap.icon_football_match_goal_celebration)


            // Holds the raw sound resource; it is non-null whenever isShowCollect is true, because
            // exactly one of the host and guest branches below runs under this condition.
            var autoHide: Int? = null
            // Both sides are bound with their old and new scores, even the side whose score did
            // not change.
            view.goalHostScore?.bindScore(goalPushTask.oldHostScore, goalPushTask.newHostScore)
            view.goalGuestScore?.bindScore(goalPushTask.oldGuestScore, goalPushTask.newGuestScore)

            //更改分数颜色
            if ( goalPushTask.isHostScoreChanged) {
                // The side that changed is drawn in #FFCD05 and the other in white; if both
                // changed, the host side is highlighted.
                view.goalHostScore?.setTextColor(Color.parseColor("#FFCD05"))
                view.goalGuestScore?.setTextColor(ColorUtils.getColorInt(R.color.common_c_ffffff))
            } else {
                view.goalHostScore?.setTextColor(ColorUtils.getColorInt(R.color.common_c_ffffff))
                view.goalGuestScore?.setTextColor(Color.parseColor("#FFCD05"))
            }

            // Both tags start hidden so only one shows; the host branch is checked first, so a
            // double change tags the host only.
            view.goalHostIn?.visibility = View.GONE
            view.goalGuestIn?.visibility = View.GONE

            //进球
            if (goalPushTask.isHostScoreChanged) {
                view.goalHostIn?.let { goalHostIn ->
                    goalHostIn.visibility = View.VISIBLE
                    goalHostIn?.background = ContextCompat.getDrawable(goalHostIn.context, R.drawable.match_goal_push_score_bg)
                    // A new score not above the old one is shown as a cancelled goal: old 2, new 1
                    // gives 取消进球, old 1, new 2 gives 进球.
                    goalHostIn.text = if (goalPushTask.newHostScore <= goalPushTask.oldHostScore) {
                        "取消进球"
                    } else {
                        "进球"
                    }
                }

                if (matchSetting?.isShowCollect == true) {
                    // Host goals pick the sound by sortType: 0, 1 and 2 map to goal_home,
                    // goal_guest and goal_point, and any other value to goal_home; for example,
                    // sortType 2 plays goal_point.
                    autoHide = when (matchSetting.sortType) {
                        0 -> R.raw.goal_home
                        1 -> R.raw.goal_guest
                        2 -> R.raw.goal_point
                        else -> R.raw.goal_home
                    }
                }
            } else if (goalPushTask.isGuestScoreChanged) {

                //进球
                view.goalGuestIn?.let { goalGuestIn ->
                    goalGuestIn.visibility = View.VISIBLE
                    goalGuestIn?.background = ContextCompat.getDrawable(goalGuestIn.context, R.drawable.match_goal_push_score_bg)
                    goalGuestIn.text = if (goalPushTask.newGuestScore <= goalPushTask.oldGuestScore) {
                        "取消进球"
                    } else {
                        "进球"
                    }
                }

                if (matchSetting?.isShowCollect == true) {
                    // Guest goals use the same mapping, but keyed on tabIndex instead of sortType.
                    autoHide = when (matchSetting.tabIndex) {
                        0 -> R.raw.goal_home
                        1 -> R.raw.goal_guest
                        2 -> R.raw.goal_point
                        else -> R.raw.goal_home
                    }
                }
            }

            // A card hidden here stays attached, and the timer still removes it later.
            if (matchSetting?.isShowOdds == true) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }

            if (matchSetting?.isShowCollect == true) {
                SoccerGoalPushSound.getInstance().playSound(autoHide)
            }
            // The alert needs the global application context, so it is skipped when that is null.
            if (matchSetting?.isShowLineup == true && ApplicationUtil.getGlobalContext() != null) {
                ScoreAlertHelper.show(ApplicationUtil.getGlobalContext()!!)
            }
        } else if (goalPushTask.hostRedChange == true || goalPushTask.guestRedChange == true) {
            //红牌背景icon
            view.goalCenterIcon.setImageResource(R.mipmap.icon_football_match_yellow_card)

            // Red cards leave the score unchanged, so the new values are set directly with no
            // old-to-new binding.
            view.goalHostScore?.setText(goalPushTask.newHostScore.toString())
            view.goalGuestScore?.setText(goalPushTask.newGuestScore.toString())

            view.goalHostIn?.visibility = View.GONE
            view.goalGuestIn?.visibility = View.GONE
            if (goalPushTask.hostRedChange == true) {
                view.goalHostIn?.let { goalHostIn ->
                    goalHostIn.visibility = View.VISIBLE
                    goalHostIn?.background = ContextCompat.getDrawable(goalHostIn.context, R.drawable.match_goal_push_red_bg)
                    goalHostIn.text = "红牌"
                }
            } else if (goalPushTask.guestRedChange == true) {
                view.goalGuestIn?.let { goalGuestIn ->
                    goalGuestIn.visibility = View.VISIBLE
                    goalGuestIn?.background = ContextCompat.getDrawable(goalGuestIn.context, R.drawable.match_goal_push_red_bg)
                    goalGuestIn.text = "红牌"
                }
            }

            // Red-card visibility, sound and alert follow isShowStats, isShowEvents and
            // isShowHighlights rather than the goal flags.
            if (matchSetting?.isShowStats == true) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }

            if (matchSetting?.isShowEvents == true) {
                SoccerGoalPushSound.getInstance().playSound(R.raw.show_event)
            }

            if (matchSetting?.isShowHighlights == true && ApplicationUtil.getGlobalContext() != null) {
                ScoreAlertHelper.show(ApplicationUtil.getGlobalContext()!!)
            }
        }

        // The click handler is set in every case, including when neither branch ran.
        view.goalPushRootView.setIntervalClickListener {
            MatchRouter.openSoccerMatch(it.context,matchModel?.matchId)
        }
    }
}
