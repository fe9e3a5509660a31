/*
 * Category entry, mapped by Gson, with a name, sport id, icon and type, plus its own filter
 * options as a list of MatchFilterListModel. Every field stays null when the JSON omits it.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class MatchConfigCategoryResponse {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("sport_id")
    var sport_id: String? = null

    @SerializedName("filter_list")
    var filter_list: List<MatchFilterListModel>? = null

    @SerializedName("icon")
    var icon: CommonImageModel? = null

    @SerializedName("type")
    var type: String? = null
}
