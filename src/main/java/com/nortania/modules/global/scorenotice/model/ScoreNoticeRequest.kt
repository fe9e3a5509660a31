/*
 * Builds the request for user score notices on the API domain. record_id is added to the base
 * parameters only when an id was given.
 */
package com.nortania.modules.global.scorenotice.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class ScoreNoticeRequest(private val recordId: Int?) : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/user/score/notice"
    }

    override fun addParams(params: HashMap<String?, Any?>) {
        super.addParams(params)
        recordId?.let { params["record_id"] = it }
    }
}
