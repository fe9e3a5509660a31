package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description 联赛排名 要显示的每列标题和样式数据/根据接口不同规则 动态变化 (示例: 荷甲接口)
 * [{"team_id":"5766825","goal_diff":"3-0.8","win_rate":"72.73","goals":"","points":"1-0.8-0.5","draw_count":"1-0.5",
 * "position":"1","loss_count":"2-5-0.5","team_cn":"图尔奈","matches_count":"11","win_count":"8-4.7-0.5"}]
 */
@Keep
class TeamRankModel{

    /**
     * 球队名称
     */
    @SerializedName("team_cn")
    val team_cn: String? = null

    /**
     * 球队ID
     */
    @SerializedName("team_id")
    val team_id: String? = null

    /**
     * 排名
     */
    @SerializedName("position")
    val position: String? = null

    /**
     * 进球-失球对比   1-0   (低于)
     */
    @SerializedName("goals")
    val goals: String? = null

    /**
     * 胜率
     */
    @SerializedName("win_rate")
    val win_rate: String? = null

    /**
     * 总场次
     */
    @SerializedName("matches_count")
    val matches_count: String? = null

    /**
     * 主-总胜场   1(主队)-0.8(多,排名)-0.5(总计)
     */
    @SerializedName("win_count")
    val win_count: String? = null

    /**
     * 主-总平场/ 比分 / 欧盘  1(主队)-0.5(总计)
     */
    @SerializedName("draw_count")
    val draw_count: String? = null

    /**
     * 主-总负场   1(主队)-0.8(多,排名)-0.5(总计)
     */
    @SerializedName("loss_count")
    val loss_count: String? = null

    /**
     * 净胜球   1-0.8-0.5
     */
    @SerializedName("goal_diff")
    val goal_diff: String? = null

    /**
     * 总计积分    1-0.8-0.5
     */
    @SerializedName("points")
    val points: String? = null
}
