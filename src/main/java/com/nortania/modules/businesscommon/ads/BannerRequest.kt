/*
 * Builds a request to the single-banner endpoint on the current API domain. It always sends the
 * numeric type and adds context ids only when they are given.
 */
package com.nortania.modules.businesscommon.ads

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.util.HashMap

class BannerRequest(private val type: Int,
                    private val sportId: String? = null,
                    private val matchId: String? = null,
                    private val uid: String? = null,
                    private val articleId: String? = null
) : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/config/banner"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // The type is always sent, even when every optional id is null.
        map["type"] = type
        // Each null id is left out of the map rather than sent as a null value, so a banner
        // request with only a type has just that key beyond the base parameters.
        sportId?.let { map["sport_id"] = it }
        matchId?.let { map["match_id"] = it }
        uid?.let { map["uid"] = it }
        articleId?.let { map["article_id"] = it }
    }
}
