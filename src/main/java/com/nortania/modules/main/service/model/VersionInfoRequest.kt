/*
 * Builds the version-info request, adding fixed platform and product values and the app version to
 * the base parameters.
 */
package com.nortania.modules.main.service.model

import com.nortania.core.global.BuildInfoState
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

class VersionInfoRequest : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // Platform and product are always the literal string "1", while the version code is read
        // from BuildInfoState when parameters are built.
        map["platform"] = "1"
        map["product"] = "1"
        map["version_code"] = BuildInfoState.APP_VERSION
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/version/info"
    }
}
