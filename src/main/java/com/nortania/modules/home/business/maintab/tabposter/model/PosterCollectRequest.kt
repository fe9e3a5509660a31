/*
 * Describes the POST to the poster collect endpoint and adds the poster id to the base parameters.
 */
package com.nortania.modules.home.business.maintab.tabposter.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

internal class PosterCollectRequest(private val posterId: String?) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // A null id is sent as an empty string, because the map only accepts non-null values.
        map["poster_id"] = posterId ?: ""
    }

    override fun getUrl(): String = DomainState.API_DOMAIN + "/poster/users/collect"

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
