/*
 * Describes the POST that records a poster share. It adds the poster id and the share source to
 * the base parameters.
 */
package com.nortania.modules.home.business.maintab.tabposter.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

internal class PosterUpdateRequest(
    private val posterId: String?,
    private val source: String?
) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // A null id or source is sent as an empty string and is not dropped.
        map["poster_id"] = posterId ?: ""
        map["source"] = source ?: ""
    }

    override fun getUrl(): String = DomainState.API_DOMAIN + "/poster/users/share"

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
