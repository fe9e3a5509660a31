/*
 * Article match info that extends CommonMatchModel with a winner code and a normal_score score
 * model.
 */
package com.nortania.modules.businesscommon.article.model

import com.google.gson.annotations.SerializedName
import com.nortania.modules.match.business.matchcommon.model.CommonMatchModel
import com.nortania.modules.match.business.matchcommon.model.MatchBaseScoreModel

class ArticleMatchBaseInfo: CommonMatchModel() {
    //1 主  2客
    @SerializedName("winner")
    private var winner: String? = null

    /**
     * Returns true for "1" and false for "2", the values of HOST_WIN and GUEST_WIN. It returns
     * null for any other value, including null.
     */
    fun isHostWin(): Boolean? {
        if (winner == "1" || winner == "2") {
            return "1" == winner
        }
        return null
    }

    @SerializedName("normal_score")
    var normalScore: MatchBaseScoreModel? = null

    companion object {
        const val HOST_WIN = "1"
        const val GUEST_WIN = "2"
    }

}
