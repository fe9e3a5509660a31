/*
 * Holds one match's state as parsed by Gson and turns its raw status fields into display values.
 * The two state checks map status and status_code onto basketball or soccer show states. The
 * substate methods build on those checks to pick a half-time, cancelled or postponed label. The
 * time-tick methods combine status with time_update, time_running, time_played and time_remaining
 * against the device clock. genBasketTimeTickStr keeps its countdown in tempTimeTickValue between
 * calls, while the soccer tick is recomputed from the clock on every call.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.common.time.IntParser
import com.nortania.common.time.DateUtil
import com.nortania.modules.match.business.basket.model.BasketShowState
import com.nortania.modules.match.business.basket.model.BasketShowStateHelper
import kotlin.math.ceil

@Keep
class MatchInfo {
    @SerializedName("match_id")
    val match_id: String? = null
    @SerializedName("sport_id")
    val sport_id: String? = null
    @SerializedName("status_code")
    val status_code: Int? = null
    @SerializedName("status")
    val status: Int? = null
    //开赛时间
    @SerializedName("match_time")
    val match_time: Long? = null
    //赛事休息信息
    @SerializedName("match_desc")
    val match_desc: String? = null
    //赛事分数
    @SerializedName("score_info")
    val score_info: BasketMatchScoreInfo? = null
    //终场主队得分
    @SerializedName("home_team_score")
    val home_team_score: String? = null
    //终场客队得分
    @SerializedName("away_team_score")
    val away_team_score: String? = null
    //上半场比分
    @SerializedName("home_team_half_time_score")
    val home_team_half_time_score: String? = null
    @SerializedName("away_team_half_time_score")
    val away_team_half_time_score: String? = null
    //常规时间
    @SerializedName("home_team_normal_time_score")
    val home_team_normal_time_score: String? = null
    @SerializedName("away_team_normal_time_score")
    val away_team_normal_time_score: String? = null
    //赛程id
    @SerializedName("tournament_id")
    val tournament_id: String? = null
    //文章数量
    @SerializedName("article_num")
    val article_num: String? = null
    //报道数量
    @SerializedName("report_num")
    val report_num: String? = null
    @SerializedName("static_info")
    val static_info: SoccerMatchStaticInfo? = null
    //是否正在计时
    @SerializedName("time_running")
    var timeRunning: String? = null
    //比赛进行时长
    @SerializedName("time_played")
    var timePlayed: String? = null

    @SerializedName("time_update")
    var timeUpdate: String? = null

    @SerializedName("time_remaining")
    val timeRemaining: String? = null

    /**
     * Remaining seconds cached by genBasketTimeTickStr; once it is non-null it is reused as is, so
     * later calls do not recompute it from the clock.
     */
    var tempTimeTickValue: Long? = null


    /**
     * True only when time_running parses to exactly 1; a null, unparsable or other value gives
     * false.
     */
    fun isTimeRunning():Boolean{
        return IntParser.toLongOrNull(timeRunning)?.equals(1L)?:false
    }

    /**
     * Status 1 with status_code 0 is not started, and status 2 splits on status_code 31 into the
     * mid state versus playing. Status 3 is over, and status 4, null or any other value keeps the
     * exception default.
     */
    fun checkBasketState(): BasketShowState {
        var result = BasketShowState.SHOW_STATE_EXCEPTION
        if (status==null)return result
        when (status) {
            1 -> {
                result = if (status_code == 0) {
                    BasketShowState.SHOW_STATE_NO_START
                } else {
                    BasketShowState.SHOW_STATE_EXCEPTION
                }
            }
            2 -> {
                result = if (status_code == 31) {
                    BasketShowState.SHOW_STATE_MID
                } else {
                    BasketShowState.SHOW_STATE_PLAYING
                }
            }
            3 -> {
                result = BasketShowState.SHOW_STATE_OVER
            }
            4 -> {
                result = BasketShowState.SHOW_STATE_EXCEPTION
            }
            else -> {

            }
        }
        return result
    }

    /**
     * Unlike the basketball check, a null status_code also gives the exception state. Status 2 is
     * always playing whatever status_code is, so genSoccerSubstatueStr tells half time apart
     * later.
     */
    fun checkSoccerState(): SoccerShowState {
        if (status==null||status_code==null)return SoccerShowState.SHOW_STATE_EXCEPTION
        var result = SoccerShowState.SHOW_STATE_EXCEPTION
        when (status) {
            1 -> {
                result = if (status_code == 0) {
                    SoccerShowState.SHOW_STATE_NO_START
                } else {
                    SoccerShowState.SHOW_STATE_EXCEPTION
                }
            }
            2 -> {
                result = SoccerShowState.SHOW_STATE_PLAYING

            }
            3 -> {
                result = SoccerShowState.SHOW_STATE_OVER
            }
            4 -> {
                result = SoccerShowState.SHOW_STATE_EXCEPTION
            }
            else -> {

            }
        }
        return result
    }

    /**
     * Returns the half-time label only for the mid state. For the exception state it returns the
     * cancelled label on status_code 40 and the postponed label on 41 or 42; every other case
     * gives null.
     */
    fun genBasketSubstateStr(): String? {
        var result: String? = null
        val basketState = checkBasketState()
        //中场
        if (basketState == BasketShowState.SHOW_STATE_MID) {
            if (status_code == 31) {
                result = "中场"
            }
        }
        if (basketState == BasketShowState.SHOW_STATE_EXCEPTION) {
            when (status_code) {
                40 -> {
                    result = "已取消"
                }
                41 -> {
                    result = "已延期"
                }
                42 -> {
                    result = "已延期"
                }
            }
        }
        return result
    }

    /**
     * Joins BasketShowStateHelper's period text with the two parts of formatTimePair, separated by
     * a colon and ending in an apostrophe. Returns null when status, time_update or time_remaining
     * is missing or unparsable.
     */
    fun genBasketTimeTickStr(): String? {
        if (status==null)return null
        val period = status!!.toInt()
        val periodId = status_code
        val timeUpdate = IntParser.toLongOrNull(timeUpdate)?:return null
        val timeRemaining = IntParser.toLongOrNull(timeRemaining)?:return null
        var messagePeriod:String? = null
        if (period == 2){
            messagePeriod = BasketShowStateHelper.getPeriodText(periodId)
        }
        if (tempTimeTickValue == null){
            // the remaining time is only counted while playing and not at half time
            tempTimeTickValue = if (period == 2 && periodId != 31) {
                if (isTimeRunning()) {
                    // Seconds since the server's update are taken off the remaining time:
                    // time_remaining 600, time_update 1000 and a clock of 1030 cache 570.
                    val timeSeconds = DateUtil.currentSeconds()-timeUpdate
                    timeRemaining - timeSeconds
                } else {
                    // With the clock stopped, the server's remaining time is used unchanged.
                    timeRemaining
                }
            } else {
                null
            }
        }
        var messageTimeTick = BasketShowStateHelper.formatTimePair(tempTimeTickValue)
        // Outside status 2 messagePeriod stays null, so the method returns null whatever the time
        // pair is.
        if (messagePeriod != null && messageTimeTick!= null){
            return "${messagePeriod} " + messageTimeTick.first +":"+ messageTimeTick.second + "'"
        }
        return null
    }

    /**
     * Soccer counterpart: half time arrives as the playing state with status_code 31, and the
     * exception labels match the basketball ones.
     */
    fun genSoccerSubstatueStr(): String? {
        var result: String? = null
        val soccerState = checkSoccerState()
        //中场
        if (soccerState == SoccerShowState.SHOW_STATE_PLAYING) {
            if (status_code == 31) {
                result = "中场"
            }
        }
        if (soccerState == SoccerShowState.SHOW_STATE_EXCEPTION) {
            when (status_code) {
                40 -> {
                    result = "已取消"
                }
                41 -> {
                    result = "已延期"
                }
                42 -> {
                    result = "已延期"
                }
            }
        }
        return result
    }

    fun genSoccerTimeTickStr(): String? {
        val timeTick = genSoccerTimeTickValue()
        timeTick?.let {
            // Minutes above 90 collapse to "90+'", so 95 becomes "90+'". Values 0 through 90 print
            // as the number plus an apostrophe, and a negative value falls through to null.
            if (timeTick > 90){
                return "90+'"
            }else if (timeTick >= 0){
                return "${timeTick}'"
            }
        }
        return null
    }

    /**
     * Gives the played minute only while status is 2 and status_code is not 31. time_update,
     * time_running and time_played must all parse, even for the branch that uses only match_time.
     */
    fun genSoccerTimeTickValue(): Int? {
        if (status == null)return null
        val period = status!!.toInt()
        val periodId = status_code
        val timeUpdate = IntParser.toLongOrNull(timeUpdate)?:return null
        val timeRunning = IntParser.toLongOrNull(timeRunning)?:return null
        val timePlayed = IntParser.toLongOrNull(timePlayed)?:return null
        if (period == 2 && periodId != 31) {
            if (1L == timeRunning){
                val timeSeconds = DateUtil.currentSeconds() - timeUpdate
                // Running clock: seconds since the update are added to time_played and rounded up,
                // so 2700 played plus 30 elapsed gives 2730 / 60 = 45.5, shown as 46.
                val messageTimeTick = (timeSeconds+timePlayed)/60.0
                return ceil(messageTimeTick).toInt()
            }else if(timePlayed > 0){
                val messageTimeTick = timePlayed/60.0
                return ceil(messageTimeTick).toInt()
            }else{
                match_time?.let {
                    // No recorded play: minutes since match_time, read as epoch seconds and
                    // truncated, so a kickoff 150 seconds ago gives 2.
                    return ((DateUtil.currentMillis()-(it*1000))/1000/60).toInt()
                }
            }
        }
        return null
    }




}
