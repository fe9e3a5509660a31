/*
 * Request for the latest plan detail of a user. It adds sport_id, play_type and uid to
 * BaseRequest's own parameters.
 */
package com.nortania.modules.mine.business.person.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

internal class PlanDetailRequest(
        private val uid: String?,
        private val playType: Int?) : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/plan/article/detail/latest"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)

        map["sport_id"] = "1"
        // A null playType is sent as the string "1", otherwise as the Int itself, e.g. 2 goes in
        // as 2.
        map["play_type"] = playType ?: "1"
        map["uid"] = uid ?: ""
    }

}
