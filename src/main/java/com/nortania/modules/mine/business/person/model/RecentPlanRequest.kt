/*
 * Request for a user's recent plans over a day limit. It adds sport_id, play_type, limit and uid
 * on top of BaseRequest's parameters.
 */
package com.nortania.modules.mine.business.person.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

/**
 * 个人主页 最近的方案（根据天数）
 */
internal class RecentPlanRequest(
        private val playType: Int?,
        private val limit: String?,
        private val uid: String?) : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/plan/article-list/recent-plan"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)

        map["sport_id"] = "1"
        // Unlike PlanDetailRequest, a null play_type is sent as an empty string here, not "1".
        map["play_type"] = playType ?: ""
        map["limit"] = limit ?: ""
        map["uid"] = uid ?: ""
    }
}
