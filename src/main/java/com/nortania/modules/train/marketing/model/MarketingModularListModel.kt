/*
 * Pairs a section title with its list of modular items; both stay null when their keys are
 * missing.
 */
package com.nortania.modules.train.marketing.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MarketingModularListModel {

    @SerializedName("title")
    var title: String ?= null
        private set

    @SerializedName("list")
    var list: List<MarketingModularModel>? = null
        private set
}
