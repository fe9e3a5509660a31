/*
 * Holds the Gson-parsed start config: a jump URL model, a switch time, a review-version flag, an
 * H5 version and a reduce number.
 */
package com.nortania.modules.main.service.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class StartConfigResp(

        @SerializedName("jump_url")

        var jumpUrl: StartConfigJumpUrlModel? = null,

        //切换的时间节点
        @SerializedName("switch_time")
        val switchTime: Long? = null,

        //是否是审核版本
        @SerializedName("is_review_version")

        val is_review_version: Int? = 1,

        //H5版本号
        @SerializedName("h5_version")
        val h5_version: String? = null,

        @SerializedName("reduce_num")
        val reduceNum: Int? = null
){

    /**
     * Only a stored value of exactly 1 counts as review; null, 0 or any other number returns
     * false.
     */
    fun isReview() : Boolean {
        return  this.is_review_version == 1
    }
}
