/*
 * Holds a display name paired with a jump URL, both filled by Gson from JSON.
 */
package com.nortania.modules.match.business.soccer.detail.model

import com.google.gson.annotations.SerializedName

class NamedLinkModel {

    @SerializedName("name")
    val name: String? = null

    @SerializedName("jump_url")
    val jumpUrl: String? = null
}
