/*
 * Gson-mapped tournament record whose two name getters fall back to "暂无" for null or empty text,
 * and whose reverse code becomes a yes/no answer through needReverse.
 */
package com.nortania.modules.match.business.matchcommon.model

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
open class CommonMatchTournamentModel : Serializable {

    @SerializedName("tournament_name")
    var cnAlias: String? = null
        get() {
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

    @SerializedName("reverse")
    var reverse: Int? = null

    fun needReverse(): Boolean {
        // Only the value 1 counts; null, 0 or any other number gives false.
        return reverse == 1
    }

}
