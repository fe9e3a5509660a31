/*
 * Request for match detail info, sending sport id, match id and match type to the detail endpoint.
 */
package com.nortania.modules.gen.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class MatchDetailInfoRequest(
    private var sportId: String?, private var matchId: String?,
    private var matchType: String?
) : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/jc-material/detail/info"
    }

    override fun addParams(hashMap: HashMap<String, Any>) {
        super.addParams(hashMap)
        // Null values become empty strings, so each key is sent even when unknown.
        hashMap["sport_id"] = sportId ?: ""
        hashMap["match_id"] = matchId ?: ""
        hashMap["match_type"] = matchType ?: ""
    }
}
