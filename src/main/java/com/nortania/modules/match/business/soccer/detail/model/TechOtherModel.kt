/*
 * Pairs the home and away TeamTechOtherModel figures; either side may be null.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TechOtherModel {
    @SerializedName("home") val home: TeamTechOtherModel? = null
    @SerializedName("away") val away: TeamTechOtherModel? = null
}
