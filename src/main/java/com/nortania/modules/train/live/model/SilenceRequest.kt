/*
 * Adds or cancels silence for one user in a live room, choosing the endpoint from isSilence.
 */
package com.nortania.modules.train.live.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class SilenceRequest(private val liveId: String?, private val isSilence: Boolean, private val relatedUid: String?) :
    BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["related_uid"] = relatedUid ?: ""
        map["live_id"] = liveId ?: ""
    }

    override fun getUrl(): String {
        return StringBuilder().apply {
            append(DomainState.API_DOMAIN)
            // isSilence true targets add-silence and false targets cancel-silence; both cases send
            // the same related_uid and live_id parameters.
            append(if (isSilence) "/live/live-home/add-silence" else "/live/live-home/cancel-silence")
        }.toString()
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
