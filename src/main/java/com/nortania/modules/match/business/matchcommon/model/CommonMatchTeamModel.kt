/*
 * Gson-mapped team record carrying an id, Chinese and English names and a logo; both name getters
 * substitute "暂无" for missing text, so display code never reads null from them.
 */
package com.nortania.modules.match.business.matchcommon.model

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel
import java.io.Serializable

@Keep
open class CommonMatchTeamModel : Serializable {

    @SerializedName("team_id")
    var teamId: String? = null

    @SerializedName("team_name")
    var cnAlias: String? = null
        get() {
            // TextUtils.isEmpty catches both null and "", but a blank " " passes through
            // unchanged.
            if (TextUtils.isEmpty(field)) {
                return "暂无"
            }
            return field
        }

    @SerializedName("team_name_en")
    var enAlias: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                return "暂无"
            }
            return field
        }

    @SerializedName("logo")
    var logo: CommonImageModel? = null

}
