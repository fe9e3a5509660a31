package com.nortania.modules.community.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One feature tag of a post's author.
 */
@Keep
class CommunityFeatInfo {
    @SerializedName("desc")
    var desc: String? = null
}
