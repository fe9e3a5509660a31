/*
 * Gson model for one ball circle list entry, holding its display name and id; @Keep preserves the
 * class, and each field stays null when the JSON omits it.
 */
package com.nortania.modules.businesscommon.article.publish.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class BallCircleListItemModel {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("ball_circle_id")
    var ballCircleId: String? = null

    companion object
}
