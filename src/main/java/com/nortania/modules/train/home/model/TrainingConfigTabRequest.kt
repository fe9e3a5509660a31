/*
 * Request for the training module's top tab config, overriding only the URL from BaseRequest.
 */
package com.nortania.modules.train.home.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class TrainingConfigTabRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/training/config-tab/top"
    }
}
