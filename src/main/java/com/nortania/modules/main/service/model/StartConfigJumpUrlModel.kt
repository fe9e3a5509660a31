/*
 * Gson data class holding six settings-page web URLs.
 */
package com.nortania.modules.main.service.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * As a data class it gets equals, hashCode, toString and copy over all six URLs, and its defaulted
 * parameters also allow a no-argument constructor.
 */
@Keep
data class StartConfigJumpUrlModel(
    @SerializedName("contact_us_url")
    var contactUsUrl: String? = null,

    @SerializedName("about_us_url")
    var aboutUsUrl: String? = null,

    @SerializedName("help_center_url")
    var helpCenterUrl: String? = null,

    @SerializedName("register_protocol_url")
    var registerProtocolUrl: String? = null,

    @SerializedName("level_guide_url")
    var levelGuideUrl: String? = null,

    @SerializedName("privacy_policy_url")
    var privacyPolicyUrl: String? = null
)
