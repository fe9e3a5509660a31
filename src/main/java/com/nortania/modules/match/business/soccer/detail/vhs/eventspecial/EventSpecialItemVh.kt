/*
 * Shows one match event on the host or guest side of a row, choosing icons, names, text colors and
 * score visibility from the event's typeId. onBind sets the time, shows the side frames from
 * isHost and isGuest, resets all four player frames to VISIBLE, and then passes the chosen side's
 * views to one of five bind helpers. When a player name is null, every helper falls back to the
 * presenter's title on the home side and to subtitle on the other side. Most helpers only hide the
 * rows they don't use, so they depend on that reset.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.eventspecial

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortania.common.time.isNotEmpty
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.soccer.detail.model.EventSpecialModel
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_event_special.view.*

class EventSpecialItemVh(
    val context: Context,
    vp: ViewGroup,
) : BaseVh<EventSpecialPresenter>(context, vp, R.layout.item_event_special) {

    // Single-row event: hides the second row and the score, then fills the first row with the
    // iv_y2r icon and the player or team name in c_4E5162.
    private fun bindY2R(
        isHome: Boolean,
        eventSpecialPresenter: EventSpecialPresenter,
        p1Frame: ConstraintLayout?,
        p1Icon: ImageView?,
        p1Title: TextView?,
        p2Frame: LinearLayout?,
        p2Icon: ImageView?,
        p2Title: TextView?,
        eventScore: TextView?,
    ) {
        p2Frame?.visibility = View.GONE
        eventScore?.visibility = View.GONE
        val team = if (isHome) eventSpecialPresenter.title else eventSpecialPresenter.subtitle
        p1Icon?.setImageResource(R.drawable.iv_y2r)
        val eventData = eventSpecialPresenter.itemData
        // With playerName null, isHome true shows title and isHome false shows subtitle.
        p1Title?.text = (eventData?.playerName ?: team)
        p1Title?.setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_4E5162))
    }

    // Goal event: the score is always shown, and goalType decides between one row with the
    // own-goal or penalty icon and a goal row with an optional assist row.
    private fun bindGoalType(
        isHome: Boolean,
        eventSpecialPresenter: EventSpecialPresenter,
        p1Frame: ConstraintLayout?,
        p1Icon: ImageView?,
        p1Title: TextView?,
        p2Frame: LinearLayout?,
        p2Icon: ImageView?,
        p2Title: TextView?,
        eventScore: TextView?,
    ) {
        val team = if (isHome) eventSpecialPresenter.title else eventSpecialPresenter.subtitle
        val eventData = eventSpecialPresenter.itemData
        eventScore?.visibility = View.VISIBLE
        // Built from the event's own counts, e.g. homeScore 2 and awayScore 1 show "2:1".
        eventScore?.text = "${eventData?.homeScore}:${eventData?.awayScore}"
        val goalType: String? = eventData?.goalType
        // Compared as strings: "2" gets the own-goal icon and "4" the penalty icon. Any other
        // value, null included, takes the else branch.
        when (goalType) {
            "2" -> {
                p1Icon?.setImageResource(R.drawable.iv_goal_own)
                p1Title?.text = (eventData?.playerName ?: team)
                p1Title?.setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_4E5162))
                // Own-goal and penalty name only one player, so the second row is hidden.
                p2Frame?.visibility = View.GONE
            }

            "4" -> {
                p1Icon?.setImageResource(R.drawable.iv_goal_pen)
                p1Title?.text = (eventData?.playerName ?: team)
                p1Title?.setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_4E5162))
                p2Frame?.visibility = View.GONE

            }

            else -> {
                // the second row is shown only when a second player is given
                var keyFlag = false
                val p1Name: String? = eventData?.playerName
                val p2Name: String? = eventData?.playerName2
                // When playerName2 fails isNotEmpty, the first frame is set visible. Otherwise
                // keyFlag records that an assist row is needed, e.g. a named second player gives a
                // goal row and an assist row.
                if (!isNotEmpty(p2Name)) {

                    p1Frame?.visibility = View.VISIBLE
                } else {
                    keyFlag = true
                }
                p1Icon?.setImageResource(R.drawable.iv_goal)
                p1Title?.text = (p1Name ?: team)
                p1Title?.setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_4E5162))

                if (keyFlag) {
                    p2Frame?.visibility = View.VISIBLE
                    p2Icon?.setImageResource(R.drawable.iv_assist)
                    p2Title?.text = (p2Name ?: team)
                    p2Title?.setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_4E5162))
                } else {
                    // Hidden again because onBind left the second row VISIBLE.
                    p2Frame?.visibility = View.GONE
                }
            }
        }
    }

    // Substitution: the first row shows playerName with iv_in in c_07B588, and the second row
    // shows playerName2 with iv_out in c_EF5555. No frame visibility is set here, so both rows
    // rely on onBind having made them VISIBLE. The score is hidden.
    private fun bindPlayChange(
        isHome: Boolean,
        eventSpecialPresenter: EventSpecialPresenter,
        p1Frame: ConstraintLayout?,
        p1Icon: ImageView?,
        p1Title: TextView?,
        p2Frame: LinearLayout?,
        p2Icon: ImageView?,
        p2Title: TextView?,
        eventScore: TextView?,
    ) {
        val eventData = eventSpecialPresenter.itemData
        eventScore?.visibility = View.GONE
        val team = if (isHome) eventSpecialPresenter.title else eventSpecialPresenter.subtitle
        p1Icon?.setImageResource(R.drawable.iv_in)
        p1Title?.text = (eventData?.playerName ?: team)
        p1Title?.setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_07B588))
        p2Icon?.setImageResource(R.drawable.iv_out)
        // Falls back to the same team name as the first row, so with both names null both rows
        // show the team.
        p2Title?.text = (eventData?.playerName2 ?: team)
        p2Title?.setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_EF5555))
    }

    // Same single-row layout as bindY2R, differing only in the iv_yellow icon.
    private fun bindYellow(
        isHome: Boolean,
        eventSpecialPresenter: EventSpecialPresenter,
        p1Frame: ConstraintLayout?,
        p1Icon: ImageView?,
        p1Title: TextView?,
        p2Frame: LinearLayout?,
        p2Icon: ImageView?,
        p2Title: TextView?,
        eventScore: TextView?,
    ) {
        p2Frame?.visibility = View.GONE
        eventScore?.visibility = View.GONE
        p1Icon?.setImageResource(R.drawable.iv_yellow)
        val team = if (isHome) eventSpecialPresenter.title else eventSpecialPresenter.subtitle
        val eventData = eventSpecialPresenter.itemData
        p1Title?.text = (eventData?.playerName ?: team)
        p1Title?.setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_4E5162))
    }

    // Same single-row layout as bindYellow, with the iv_red icon.
    private fun bindRed(
        isHome: Boolean,
        eventSpecialPresenter: EventSpecialPresenter,
        p1Frame: ConstraintLayout?,
        p1Icon: ImageView?,
        p1Title: TextView?,
        p2Frame: LinearLayout?,
        p2Icon: ImageView?,
        p2Title: TextView?,
        eventScore: TextView?,
    ) {

        p2Frame?.visibility = View.GONE
        eventScore?.visibility = View.GONE
        p1Icon?.setImageResource(R.drawable.iv_red)
        val team = if (isHome) eventSpecialPresenter.title else eventSpecialPresenter.subtitle
        val eventData = eventSpecialPresenter.itemData
        p1Title?.text = (eventData?.playerName ?: team)
        p1Title?.setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_4E5162))
    }

    // Runs each time a recycled row is bound. The resets below stop rows hidden by a previous
    // event from carrying over.
    override fun onBind(data: EventSpecialPresenter?, position: Int) {
        val eventData: EventSpecialModel? = data?.itemData
        // Set before the null check, so this is cleared even when itemData is null.
        containerView.eventTimePlayed.text = (eventData?.timePlayed)
        // A null flag counts as false. The two flags are read independently, so both sides, one
        // side or neither may be shown.
        val isHome: Boolean = eventData?.isHost == true
        val isGuest: Boolean = eventData?.isGuest == true
        containerView.hostContentFrame.visibility = if (isHome) View.VISIBLE else View.GONE
        containerView.guestContentFrame.visibility = if (isGuest) View.VISIBLE else View.GONE
        // Reset because bindY2R, bindYellow and bindRed only hide rows and bindPlayChange never
        // sets visibility. Without the reset, a second row hidden by an earlier event would stay
        // hidden.
        containerView.hostP1Frame.visibility = View.VISIBLE
        containerView.hostP2Frame.visibility = View.VISIBLE
        containerView.guestP1Frame.visibility = View.VISIBLE
        containerView.guestP2Frame.visibility = View.VISIBLE
        // With no presenter or event data, or with a typeId outside the five handled, icons, names
        // and colors keep what the row last held.
        if (data != null && eventData != null) {
            // 21: second yellow, 18: yellow, 22: red, 23: substitution, 9: goal
            val eventId = eventData.typeId
            // Every branch passes views in one order: first-row frame, icon and title, then
            // second-row frame, icon and title, then that side's score view.
            when (eventId) {
                "21" -> {
                    // isHome picks the host views. Any other case fills the guest views, which
                    // stay hidden when isGuest is false.
                    if (isHome) {
                        bindY2R(
                            true,
                            data,
                            containerView.hostP1Frame,
                            containerView.hostP1Icon,
                            containerView.hostP1Title,
                            containerView.hostP2Frame,
                            containerView.hostP2Icon,
                            containerView.hostP2Title,
                            containerView.hostP1Score,
                        )
                    } else {
                        bindY2R(
                            false,
                            data,
                            containerView.guestP1Frame,
                            containerView.guestP1Icon,
                            containerView.guestP1Title,
                            containerView.guestP2Frame,
                            containerView.guestP2Icon,
                            containerView.guestP2Title,
                            containerView.gustP1Score,
                        )
                    }
                }

                "18" -> {
                    if (isHome) {
                        bindYellow(
                            true,
                            data,
                            containerView.hostP1Frame,
                            containerView.hostP1Icon,
                            containerView.hostP1Title,
                            containerView.hostP2Frame,
                            containerView.hostP2Icon,
                            containerView.hostP2Title,
                            containerView.hostP1Score,
                        )
                    } else {
                        bindYellow(
                            false,
                            data,
                            containerView.guestP1Frame,
                            containerView.guestP1Icon,
                            containerView.guestP1Title,
                            containerView.guestP2Frame,
                            containerView.guestP2Icon,
                            containerView.guestP2Title,
                            containerView.gustP1Score,
                        )
                    }
                }

                "22" -> {
                    if (isHome) {
                        bindRed(
                            true,
                            data,
                            containerView.hostP1Frame,
                            containerView.hostP1Icon,
                            containerView.hostP1Title,
                            containerView.hostP2Frame,
                            containerView.hostP2Icon,
                            containerView.hostP2Title,
                            containerView.hostP1Score,
                        )
                    } else {
                        bindRed(
                            false,
                            data,
                            containerView.guestP1Frame,
                            containerView.guestP1Icon,
                            containerView.guestP1Title,
                            containerView.guestP2Frame,
                            containerView.guestP2Icon,
                            containerView.guestP2Title,
                            containerView.gustP1Score,
                        )
                    }
                }

                "23" -> {
                    if (isHome) {
                        bindPlayChange(
                            true,
                            data,
                            containerView.hostP1Frame,
                            containerView.hostP1Icon,
                            containerView.hostP1Title,
                            containerView.hostP2Frame,
                            containerView.hostP2Icon,
                            containerView.hostP2Title,
                            containerView.hostP1Score,
                        )
                    } else {
                        bindPlayChange(
                            false,
                            data,
                            containerView.guestP1Frame,
                            containerView.guestP1Icon,
                            containerView.guestP1Title,
                            containerView.guestP2Frame,
                            containerView.guestP2Icon,
                            containerView.guestP2Title,
                            containerView.gustP1Score,
                        )
                    }
                }

                "9" -> {
                    // The goal case is the only one whose helper shows the score view.
                    if (isHome) {
                        bindGoalType(
                            true,
                            data,
                            containerView.hostP1Frame,
                            containerView.hostP1Icon,
                            containerView.hostP1Title,
                            containerView.hostP2Frame,
                            containerView.hostP2Icon,
                            containerView.hostP2Title,
                            containerView.hostP1Score,
                        )
                    } else {
                        bindGoalType(
                            false,
                            data,
                            containerView.guestP1Frame,
                            containerView.guestP1Icon,
                            containerView.guestP1Title,
                            containerView.guestP2Frame,
                            containerView.guestP2Icon,
                            containerView.guestP2Title,
                            containerView.gustP1Score,
                        )
                    }
                }
            }
        }
    }
}
