/*
 * Gson model of one match event that carries string codes for event type and goal type. Derived
 * getters give the team side and the displayed minute. filterValid keeps only the event types
 * listed in the companion, and getListType supplies the reflective type Gson needs to parse a list
 * of events.
 */
package com.nortania.modules.match.business.soccer.detail.model

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.nortania.common.time.IntParser
import java.lang.reflect.Type

@Keep
class EventSpecialModel {
    @SerializedName("away_score")
    var awayScore: String?  = null



    /**
     * A belongTeam of "1" makes isHost true and "2" makes isGuest true; any other value, null
     * included, leaves both false.
     */
    @SerializedName("belong_team")
    var belongTeam: String?  = null

    @SerializedName("event_id")
    var eventId: String?  = null


    @SerializedName("goal_type")
    var  goalType: String?  = null

    @SerializedName("home_score")
     var homeScore: String? = null

    @SerializedName("player_id")
    var playerId: String?  = null

    @SerializedName("player_id2")
    var playerId2: String?  = null

    /**
     * Empty strings read back as null here and in playerName2, so callers need only a null check.
     */
    @SerializedName("player_name")
    var playerName: String? = null
        get() = if (TextUtils.isEmpty(field)) null else field

    @SerializedName("player_name2")
    var playerName2: String? = null
        get() {
            return if (TextUtils.isEmpty(field)) null else field
        }

    @SerializedName("time")
    var time: String?  = null


    @SerializedName("type_id")
    var typeId: String?  = null


    /**
     * 判断是否是主队
     */
    val isHost: Boolean
        get() = "1" == belongTeam

    /**
     * 判断是否是客队
     */
    val isGuest: Boolean
        get() = "2" == belongTeam

    /**
     * 比赛时间（分钟），如 "12'"
     */
    val timePlayed: String?
        get() {
            // A null result from IntParser gives a null display value.
            val minutes = IntParser.toIntOrNull(time)
            // Adds 60 before dividing, so the shown number is one more than the whole minutes in
            // time: "725" gives (725+60)/60 = 13, shown as 13', and "0" gives 1'.
            return if (minutes != null) "${(minutes.toInt() + 60) / 60}'" else null
        }

    companion object {

        //进球事件
        const val EVENT_TYPE_GOAL = "9"
        //黄牌
        const val EVENT_TYPE_YELLOW = "18"
        //红牌
        const val EVENT_TYPE_RED = "22"
        //两黄变一红
        const val EVENT_TYPE_Y2R = "21"
        //球员变更
        const val EVENT_TYPE_PLAYER_CHANGE = "23"

        //普通进球
        const val GOAL_TYPE_IN = "1"
        //乌龙球
        const val GOAL_TYPE_SELF = "2"
        //头球
        const val GOAL_TYPE_HEAD = "3"
        //点球
        const val GOAL_TYPE_POINT = "4"

        /**
         * The TypeToken subclass captures List<EventSpecialModel>, so Gson can deserialize the
         * generic list despite type erasure.
         */
        fun getListType(): Type {
            return EventTypeListToken().type
        }

        /**
         * 将不关心的类型filter,
         *
         * @param input input
         * @return EventSpecialModel
         */
        fun filterValid(input: EventSpecialModel?): EventSpecialModel? {
            if (input == null) return null
            val typeId = input.typeId
            // An event is kept only if typeId and goalType are both non-empty, typeId is goal,
            // yellow, second-yellow red, red or player change, and belongTeam and time are
            // non-null. So goalType must be present even for card and substitution events; any
            // failing event maps to null.
            if (TextUtils.isEmpty(typeId) || TextUtils.isEmpty(input.goalType)) {
                return null
            }
            return if ((typeId != EVENT_TYPE_GOAL && typeId != EVENT_TYPE_YELLOW && typeId != EVENT_TYPE_Y2R && typeId != EVENT_TYPE_RED && typeId != EVENT_TYPE_PLAYER_CHANGE)
                || input.belongTeam == null || input.time == null
            ) {
                null
            } else input
        }
    }

    private class EventTypeListToken : TypeToken<List<EventSpecialModel>>()
}
