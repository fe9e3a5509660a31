/*
 * Requests the note configuration for one match, adding sport_id and match_id to the base
 * parameters and calling the new-match note endpoint.
 */
package com.nortania.modules.businesscommon.input.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class MatchNoteConfigRequest(private val sportId: String, private val matchId: String) : BaseRequest() {

    override fun addParams(paramsMap: HashMap<String, Any>) {
        super.addParams(paramsMap)
        paramsMap["sport_id"] = sportId
        paramsMap["match_id"] = matchId
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-match/config/note"
    }
}
