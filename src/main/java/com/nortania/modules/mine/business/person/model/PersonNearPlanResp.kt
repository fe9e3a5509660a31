/*
 * Gson response for one near plan. It carries ids, status, matches, return rates, description,
 * publish time and read count. Several Kotlin names differ from their JSON keys (match_rel to
 * list, play_type to planType, recommend_desc to desc), so a renamed key must be changed in the
 * annotation.
 */
package com.nortania.modules.mine.business.person.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.plan.model.PlanMatchItem

@Keep
class PersonNearPlanResp {
    @SerializedName("article_id")
    var articleId: String? = null
        private set

    @SerializedName("hit_status")
    var hitStatus: String? = null
        private set

    @SerializedName("match_rel")
    var list: List<PlanMatchItem>? = null
        private set

    @SerializedName("play_type")
    var planType: String? = null
        private set

    @SerializedName("recommend_desc")
    var desc: String? = null
        private set

    @SerializedName("publish_time")
    var publishTime: String? = null
        private set

    /**
     * readNum is the only numeric field; the return rates and publishTime arrive as strings.
     */
    @SerializedName("read_num")
    var readNum: Int? = null
        private set

    @SerializedName("res_return_rate")
    var resReturnRate: String? = null
        private set

    @SerializedName("max_return_rate")
    var maxReturnRate: String? = null
        private set

    @SerializedName("min_return_rate")
    var minReturnRate: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("uid")
    var uid: String? = null
        private set

}
