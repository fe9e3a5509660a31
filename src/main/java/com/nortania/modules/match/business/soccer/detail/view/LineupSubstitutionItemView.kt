/*
 * Fills one substitution row of a soccer lineup from a TeamSubstituteInfo, using a fixed layout
 * inflated into this ConstraintLayout. setData fills the up player block, then the shared time
 * label, then the down player block. Both blocks follow the same steps: shirt number, an icon
 * chosen by team side, name and position, then event badges. The badges are first hidden and then
 * shown again from that player's own event list.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortania.modules.match.business.soccer.detail.model.TeamSubstituteInfo
import com.nortania.modules.match.business.soccer.view.StringSelectListener
import com.nortania.sk.R

class LineupSubstitutionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // every findViewById in setData resolves here.
        LayoutInflater.from(context).inflate(R.layout.match_lineup_substitution_item_view, this)
    }

    private var playerIconListener: StringSelectListener? = null

    fun setPlayerIconListener(l: StringSelectListener?) {
        playerIconListener = l
    }

    /**
     * If info or either player is null, it returns before touching any view, so a reused row keeps
     * what it showed before. isHomeTeam sets the same icon for both players: the start icon when
     * true, the sub icon otherwise.
     */
    fun setData(info: TeamSubstituteInfo?, isHomeTeam: Boolean) {
        if (info == null || info.upPlayer == null || info.downPlayer == null) {
            return
        }
        val upPlayer = info.upPlayer
        this.findViewById<TextView>(R.id.upPlayerShortNumber).text = upPlayer!!.shirtNumber
        when (isHomeTeam) {
            true -> this.findViewById<ImageView>(R.id.upPlayerIcon).setImageResource(R.mipmap.match_icon_player_start)
            else -> this.findViewById<ImageView>(R.id.upPlayerIcon).setImageResource(R.mipmap.match_icon_player_sub)
        }
        this.findViewById<TextView>(R.id.upPlayerName).text = upPlayer!!.playerName
        this.findViewById<TextView>(R.id.upPlayerPosition).text = upPlayer!!.positionName

        // Every badge is hidden before the event loop, so only events in the current list decide
        // what shows; without this reset, a reused row would keep badges from earlier data.
        this.findViewById<ImageView>(R.id.upPlayerRed).visibility = View.GONE
        this.findViewById<ImageView>(R.id.upPlayerYellow).visibility = View.GONE
        this.findViewById<ImageView>(R.id.upPlayerTwoYellowRed).visibility = View.GONE
        this.findViewById<ImageView>(R.id.upPlayerGoal).visibility = View.GONE
        this.findViewById<ImageView>(R.id.upPlayerErrorGoal).visibility = View.GONE
        this.findViewById<ImageView>(R.id.upPlayerPointGoal).visibility = View.GONE
        val upPlayerEventList = upPlayer?.eventList
        if (null != upPlayerEventList) {
            for (bean in upPlayerEventList) {
                val typeId = bean.typeId
                // Events with no typeId are skipped, and types outside the six listed fall through
                // the when and change nothing.
                typeId ?: continue
                //事件类型   9-进球 (Goal) 18-黄牌 (Yellow Card) 22-红牌 (Red Card) 2-乌龙球 (Own Goal) 4-点球 (Penalty) 21-两黄变一红 (Yellow-red Card)
                when(typeId) {
                    "9" -> {
                        // Goal, own goal and penalty badges need the event's playerId to equal
                        // this player's; if both ids are null they compare equal. Card badges show
                        // for any event of their type. Example: events [{typeId "9", playerId A},
                        // {typeId "18", playerId B}] show goal and yellow badges on player A, but
                        // only yellow on player B.
                        if (upPlayer?.playerId == bean.playerId) {
                            this.findViewById<ImageView>(R.id.upPlayerGoal).visibility = View.VISIBLE
                        }
                    }
                    "18" -> {
                        // Several yellow events only set the same badge visible again, so no count
                        // is shown.
                        this.findViewById<ImageView>(R.id.upPlayerYellow).visibility = View.VISIBLE
                    }
                    "22" -> {
                        this.findViewById<ImageView>(R.id.upPlayerRed).visibility = View.VISIBLE
                    }
                    "2" -> {
                        if (upPlayer?.playerId == bean.playerId) {
                            this.findViewById<ImageView>(R.id.upPlayerErrorGoal).visibility = View.VISIBLE
                        }
                    }
                    "4" -> {
                        if (upPlayer?.playerId == bean.playerId) {
                            this.findViewById<ImageView>(R.id.upPlayerPointGoal).visibility = View.VISIBLE
                        }
                    }
                    "21" -> {
                        this.findViewById<ImageView>(R.id.upPlayerTwoYellowRed).visibility = View.VISIBLE
                    }
                }
            }
        }

        // showTime is written as given, between the two player blocks.
        this.findViewById<TextView>(R.id.upDownTime).text = info.showTime

        val downPlayer = info.downPlayer
        this.findViewById<TextView>(R.id.downPlayerShortNumber).text = downPlayer!!.shirtNumber
        when (isHomeTeam) {
            true -> this.findViewById<ImageView>(R.id.downPlayerIcon).setImageResource(R.mipmap.match_icon_player_start)
            else -> this.findViewById<ImageView>(R.id.downPlayerIcon).setImageResource(R.mipmap.match_icon_player_sub)
        }
        this.findViewById<TextView>(R.id.downPlayerName).text = downPlayer!!.playerName
        this.findViewById<TextView>(R.id.downPlayerPosition).text = downPlayer!!.positionName

        // Same reset as for the up player, here for the down player's badges.
        this.findViewById<ImageView>(R.id.downPlayerRed).visibility = View.GONE
        this.findViewById<ImageView>(R.id.downPlayerYellow).visibility = View.GONE
        this.findViewById<ImageView>(R.id.downPlayerTwoYellowRed).visibility = View.GONE
        this.findViewById<ImageView>(R.id.downPlayerGoal).visibility = View.GONE
        this.findViewById<ImageView>(R.id.downPlayerErrorGoal).visibility = View.GONE
        this.findViewById<ImageView>(R.id.downPlayerPointGoal).visibility = View.GONE
        // The down player's events follow the same rules as the up player's: untyped events are
        // skipped, scoring badges need a matching playerId, and card badges do not.
        val downPlayerEventList = downPlayer?.eventList
        if (null != downPlayerEventList) {
            for (bean in downPlayerEventList) {
                val typeId = bean.typeId
                typeId ?: continue
                //事件类型   9-进球 (Goal) 18-黄牌 (Yellow Card) 22-红牌 (Red Card) 2-乌龙球 (Own Goal) 4-点球 (Penalty) 21-两黄变一红 (Yellow-red Card)
                when(typeId) {
                    "9" -> {
                        if (downPlayer?.playerId == bean.playerId) {
                            this.findViewById<ImageView>(R.id.downPlayerGoal).visibility = View.VISIBLE
                        }
                    }
                    "18" -> {
                        this.findViewById<ImageView>(R.id.downPlayerYellow).visibility = View.VISIBLE
                    }
                    "22" -> {
                        this.findViewById<ImageView>(R.id.downPlayerRed).visibility = View.VISIBLE
                    }
                    "2" -> {
                        if (downPlayer?.playerId == bean.playerId) {
                            this.findViewById<ImageView>(R.id.downPlayerErrorGoal).visibility = View.VISIBLE
                        }
                    }
                    "4" -> {
                        if (downPlayer?.playerId == bean.playerId) {
                            this.findViewById<ImageView>(R.id.downPlayerPointGoal).visibility = View.VISIBLE
                        }
                    }
                    "21" -> {
                        this.findViewById<ImageView>(R.id.downPlayerTwoYellowRed).visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
