/*
 * Gson model for one score-card rank level. It holds position, score, texts, icon and thresholds,
 * all nullable and settable only inside the class.
 */
package com.nortania.modules.mine.business.person.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class UserCardRankModel {
    //当前排名
    @SerializedName("current_position")
    var current_position: Int? = null
        private set
    //当前积分
    @SerializedName("current_score")
    var current_score: Int? = null
        private set

    @SerializedName("doc")
    var doc: String? = null
        private set

    @SerializedName("equity")
    var equity: String? = null
        private set

    @SerializedName("icon_url")
    var icon_url: String? = null
        private set

    // 未返回时按0处理
    @SerializedName("my_score")
    var my_score: Int? = null
        get() = field ?: 0
        /**
         * Only the getter falls back to 0; the backing field stays null when my_score is missing.
         */
        private set

    //等级名称
    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("next_level_doc")
    var next_level_doc: String? = null
        private set

    //下一积分等级
    @SerializedName("next_level_score")
    var next_level_score: Int? = null
        private set
}
