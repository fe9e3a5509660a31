/*
 * getUrl reads DomainState.API_DOMAIN on each call and appends the fixed open-screen path to it.
 */
package com.nortania.modules.main.business.start.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

/**
 * Open-screen (splash) advert; answers an [OpenScreenImageResponse].
 */
class OpenScreenRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/config/open-screen"
    }
}
