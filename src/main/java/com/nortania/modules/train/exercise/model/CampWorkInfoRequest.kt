/*
 * Builds the camp work info request; camp_id is sent even when null, as an empty string.
 */
package com.nortania.modules.train.exercise.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class CampWorkInfoRequest(
    private val campId: String?,
    private val workId: String?,
) : BaseRequest() {

    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        params["camp_id"] = campId ?: ""
        // A null or empty workId leaves work_id out of the params.
        if (!workId.isNullOrEmpty()) {
            params["work_id"] = workId
        }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/camp/work/info"
    }
}
