/*
 * Gson-mapped filter entry with an id, a name and an is_active integer flag; only isActive can be
 * reassigned from outside.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MatchPredictArticleFilterResponse {

    @SerializedName("id")
    var id: Int? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("is_active")
    var isActive: Int? = null
}
