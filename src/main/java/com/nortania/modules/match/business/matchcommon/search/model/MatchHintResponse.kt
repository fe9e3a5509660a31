/*
 * Gson model for the header reply, holding only the text the presenter shows as the search hint.
 */
package com.nortania.modules.match.business.matchcommon.search.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MatchHintResponse {

    @SerializedName("desc")
    val desc: String? = null
}
