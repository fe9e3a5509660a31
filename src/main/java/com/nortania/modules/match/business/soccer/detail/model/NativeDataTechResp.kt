/*
 * Gson maps the tech-features response into eight nullable sub-models, each bound to its
 * snake_case JSON key, so any key the server omits leaves that property null and callers must
 * null-check each one. @Keep stops shrinking from removing these properties, which are only filled
 * by reflection.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 赛前 > 技术特点 实体
 */
@Keep
class NativeDataTechResp {

    /**
     * 首个进球/头取得
     */
    @SerializedName("first_goal_grade")
    val firstGoalGrade: FirstGoalGradeModel? = null

    /**
     * 进球/失球时间分布
     */
    @SerializedName("first_goal_time_avg")
    val firstGoalTimeAvg: FirstGoalAvgTimeModel? = null

    /**
     * 进失球数统计
     */
    @SerializedName("goal_static_num")
    val goalStaticNum: GoalStatisticNumberModel? = null

    /**
     * 进失球数均值
     */
    @SerializedName("goal_static_num_avg")
    val goalStaticNumAvg: GoalAvgModel? = null

    /**
     * Bound to key "goal_static_time_15_num", although the property name drops the "_15", so
     * search by the key when matching server JSON.
     */
    @SerializedName("goal_static_time_15_num")
    val goalStaticTimeNum: GoalTeamStaticModel? = null

    /**
     * 战意
     */
    @SerializedName("tech_state")
    val techState: TechStateModel? = null

    /**
     * 队队一览
     */
    @SerializedName("tech_other")
    val techOther: TechOtherModel? = null

    /**
     * 赢盘率
     */
    @SerializedName("teach_handicap")
    val winHandicapStatics: WinHandicapStaticsModel? = null
}
