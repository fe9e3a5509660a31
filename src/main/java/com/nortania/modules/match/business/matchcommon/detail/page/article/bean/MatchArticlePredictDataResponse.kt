/*
 * Gson-mapped prediction payload that groups three MatchArticlePredictDataBean blocks with a help
 * text and a ranking URL string.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MatchArticlePredictDataResponse {

    @SerializedName("as_odds")
    var asOdds: MatchArticlePredictDataBean? = null
        private set

    @SerializedName("eu_odds")
    var euOdds: MatchArticlePredictDataBean? = null
        private set

    @SerializedName("tl_odds")
    var tlOdds: MatchArticlePredictDataBean? = null
        private set

    @SerializedName("help_info")
    var helpInfo: String? = null
        private set

    @SerializedName("vote_ranking_url")
    var voteRankingUrl: String? = null
        private set
}
