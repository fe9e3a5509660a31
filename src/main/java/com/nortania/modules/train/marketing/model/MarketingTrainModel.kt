/*
 * Holds one banner item, filled by Gson from the banner list reply through BannerListRequest's
 * list type.
 */
package com.nortania.modules.train.marketing.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MarketingTrainModel {

    @SerializedName("id")
    var id: String ?= null
        private set

    @SerializedName("title")
    var title: String ?= null
        private set

    /**
     * Image address as sent, under the img_url key.
     */
    @SerializedName("img_url")
    var imgUrl: String ?= null
        private set

    @SerializedName("jump_url")
    var jumpUrl: String ?= null
        private set
}
