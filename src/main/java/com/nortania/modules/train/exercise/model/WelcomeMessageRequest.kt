/*
 * Sends the welcome-message call for one camp id. Unlike the plain fetch requests beside it, it
 * overrides getMethod to use POST.
 */
package com.nortania.modules.train.exercise.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class WelcomeMessageRequest(private val campId: String?) : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/camp/message/welcome"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // A null id becomes an empty string.
        map.put("camp_id", campId ?: "")
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

}
