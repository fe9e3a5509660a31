/*
 * One team's basketball score, mapped by Gson, with fields p1 to p4 and ot kept as nullable
 * strings exactly as the JSON sends them; the private setters mean only Gson fills them.
 */
package com.nortania.modules.match.business.soccer.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class BasketMatchTeamScoreInfo {

    @SerializedName("ot")
    var ot: String? = null
        private set
    @SerializedName("p1")
    var p1: String? = null
        private set
    @SerializedName("p2")
    var p2: String? = null
        private set
    @SerializedName("p3")
    var p3: String? = null
        private set
    @SerializedName("p4")
    var p4: String? = null
        private set

}
