/*
 * Gson model for a tab configuration: image URLs, the selected tab key and the list of
 * CommonTabModel entries. Its constants are the string keys the tab fields are matched against.
 */
package com.nortania.modules.main.service.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The tab field reads either the "tab" or the "default_tab" JSON key, so either form of the
 * response fills it.
 */
@Keep
class CommonTabResponse(
    @SerializedName("img_url")
    var img_url: String? = null,

    @SerializedName("img_default_tab")
    var img_default_tab: String? = null,

    @SerializedName(value = "tab", alternate = ["default_tab"])
    var tab: String? = null,

    @SerializedName("list")
    var list: MutableList<CommonTabModel>? = null
) {

    /**
     * Each value is the key sent by the server, not the constant's name; for example,
     * DISCOVERY_MODEL is "mould".
     */
    companion object {
        const val PERSON_VOTE = "vote"
        const val PERSON_PREDICT = "predict"
        const val PERSON_COLLECT = "collect"
        const val PERSON_NEW_PREDICT = "new_predict"
        const val PERSON_PUBLISH = "publish"

        const val DISCOVERY_FOLLOW = "follow"
        const val DISCOVERY_MODEL = "mould"
        const val DISCOVERY_DV = "dv"
        const val DISCOVERY_BEAUTY = "beauty_list"
        const val DISCOVERY_PRO = "pro_list"
        const val DISCOVERY_ROLL = "ball_circle"
        const val DISCOVERY_ORG = "org"

        /**
         * The data tabs use three separate keys, "data", "data_v1" and "new_data", so each must be
         * matched exactly.
         */
        const val DETAIL_TAB_ODDS = "odds"
        const val DETAIL_TAB_NEW_ODDS = "new_odds"
        const val DETAIL_TAB_DATA = "data"
        const val DETAIL_TAB_NATIVE_DATA = "data_v1"
        const val DETAIL_TAB_NEW_DATA = "new_data"
        const val DETAIL_TAB_AI = "ai"
        const val DETAIL_TAB_CHAT = "chat"
        const val DETAIL_TAB_LIVE = "live"
        const val DETAIL_TAB_CONNER = "conner"
        const val DETAIL_TAB_ARTICLE = "article"
        const val DETAIL_TAB_LINEUP = "lineup"
        const val DETAIL_TAB_REPORT = "report"
    }
}
