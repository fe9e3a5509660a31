/*
 * Gson-mapped live-data response: match info, statistic rows and event list, each null when its
 * JSON key is absent.
 */
package com.nortania.modules.match.business.basket.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 球赛详情 即时数据
 */
@Keep
class MatchBasketDetailLiveResp {
    @SerializedName("match_info") var mMatchBasketInfo: MatchBasketBaseInfo? = null
    @SerializedName("static_list") var staticList: List<MatchBasketDetailLiveStatic>? = null
    @SerializedName("event_list") var eventList: List<MatchBasketDetailLiveEvent>? = null
    @SerializedName("jc_reverse_notice") var jcReverseNotice: String? = null//  反波胆提醒
        /**
         * Kotlin code can read this value but not assign it.
         */
        private set
}
