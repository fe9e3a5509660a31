/*
 * Read-only Gson model for one team in a match, holding name, id and logo URL; each stays null
 * when the JSON lacks that key.
 */
package com.nortania.modules.businesscommon.article.publish.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class LinkMatchTeamInfo {
    @SerializedName("team_name")
    val teamName: String? = null

    @SerializedName("team_id")
    val teamId: String? = null


    @SerializedName("logo_url")
    val logoUrl: String? = null
}
