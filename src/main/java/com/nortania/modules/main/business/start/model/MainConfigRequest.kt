/*
 * Builds its URL from API_DOMAIN each time getUrl runs, so it follows the current domain.
 */
package com.nortania.modules.main.business.start.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

/**
 * Start-up domain config; answers a [NetConfigModel].
 */
class MainConfigRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/config/domain"
    }
}
