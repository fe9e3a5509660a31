/*
 * Describes one modular tab entry with cover, tab name, tab id and jump link.
 */
package com.nortania.modules.train.marketing.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MarketingModularModel {

    @SerializedName("cover_pic")
    var coverPic: String ?= null
        private set

    /**
     * tabName and tabId keep public setters, unlike the read-only cover and link.
     */
    @SerializedName("tab_name")
    var tabName: String ?= null

    @SerializedName("tab_id")
    var tabId: String ?= null

    @SerializedName("jump_url")
    var jumpUrl: String ?= null
        private set
}
