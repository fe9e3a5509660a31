/*
 * Posts a like state for one work. The is_like flag and the work id both go into the parameter
 * map, and the method is switched to POST.
 */
package com.nortania.modules.train.exercise.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class WorkLikeRequest(private val isLike: String?,private val workId:String?) : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/camp/work/likes"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // Both values fall back to an empty string when they are null.
        map.put("is_like", isLike ?: "")
        map.put("work_id", workId ?: "")
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

}
