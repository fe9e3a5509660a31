/*
 * Requests the comment list of one work, keyed by work_id rather than camp_id.
 */
package com.nortania.modules.train.exercise.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class WorkCommentListRequest(private val workId: String?) : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/camp/work/comment-list"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // Null becomes an empty string because the map cannot hold null.
        map.put("work_id", workId ?: "")
    }

}
