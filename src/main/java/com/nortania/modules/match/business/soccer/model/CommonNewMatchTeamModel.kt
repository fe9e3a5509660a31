/*
 * Gson-mapped team entry of a match holding a logo, a team id, English and Chinese names, and
 * several score and card values kept as raw strings. The two name getters hide missing values
 * behind a fixed placeholder text, while every other field can be null.
 */
package com.nortania.modules.match.business.soccer.model

import android.text.TextUtils

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class CommonNewMatchTeamModel {

    @SerializedName("easy_to_score")
    var easy_to_score: String? = null

    @SerializedName("logo")
    var logo: CommonImageModel? = null

    @SerializedName("normal_score")
    var normal_score: String? = null

    @SerializedName("yellow_card")
    var yellow_card: String? = null

    @SerializedName("corner_score")
    var corner_score: String? = null

    @SerializedName("red_card")
    var red_card: String? = null

    @SerializedName("half_score")
    var halfScore: String? = null

    @SerializedName("all_score")
    var all_score: String? = null

    @SerializedName("team_id")
    var teamId: String? = null

    /**
     * The getter returns the placeholder when the stored value is null or empty. Callers therefore
     * never get null here, but the field itself keeps what was parsed or set.
     */
    @SerializedName("team_name_en")
    var enAlias: String? = null
        get() {
            return if (TextUtils.isEmpty(field)) {
                "暂无"
            } else {
                field
            }
        }

    /**
     * The same placeholder rule as enAlias applies here.
     */
    @SerializedName("team_name_cn")
    var cnAlias: String? = null
        get() {
            return if (TextUtils.isEmpty(field)) {
                "暂无"
            } else {
                field
            }
        }
}
