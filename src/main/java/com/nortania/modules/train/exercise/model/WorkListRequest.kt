/*
 * Requests one page of a camp's works, filtered by a type string. The camp id and type default to
 * empty strings, while the page goes in as an Int.
 */
package com.nortania.modules.train.exercise.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class WorkListRequest(private val campId: String?,private val type: String?,private val page:Int) : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/camp/work/list"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map.put("camp_id", campId ?: "")
        map.put("type", type ?: "")
        map.put("page", page)
    }

}
