/*
 * Poster type and tab id, posted on the event bus to open a poster child page; Gson names map the
 * JSON keys.
 */
package com.nortania.modules.main.business.maintab

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PosterRouterData {
    @SerializedName("poster_type")
    var posterType: String? = null

    @SerializedName("tab_id")
    var tabId: String? = null
}
