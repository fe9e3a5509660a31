/*
 * Request for the search header data; its URL is the API domain plus a fixed path.
 */
package com.nortania.modules.match.business.matchcommon.search.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class MatchHeaderRequest : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/search/match/header"
    }
}
