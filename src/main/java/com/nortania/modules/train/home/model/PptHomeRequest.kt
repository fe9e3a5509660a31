/*
 * Request for the training PPT home endpoint; it overrides only the URL inherited from
 * BaseRequest.
 */
package com.nortania.modules.train.home.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class PptHomeRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/training/ppt/home"
    }
}
