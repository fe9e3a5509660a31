/*
 * Holds a Gson-parsed list of ranked teams that outside code can read but not reassign.
 */
package com.nortania.modules.data.business.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class DataHotPartRankResponse {

    @SerializedName("list")
    var list: List<DataHotRankTeamModel>? = null
        private set

}
