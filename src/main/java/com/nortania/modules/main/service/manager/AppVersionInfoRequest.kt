/*
 * Describes the version-info request: a fixed endpoint on the API domain, plus platform, product
 * and this build's version code added to the base parameters.
 */
package com.nortania.modules.main.service.manager

import com.nortania.core.global.BuildInfoState
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.util.HashMap

/**
 * app版本更新请求
 */
class AppVersionInfoRequest : BaseRequest() {
    /**
     * The URL is built once per request object, from the domain value at construction time.
     */
    private val url = "${DomainState.API_DOMAIN}/common/version/info/ext"
    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        params.put("platform", "1")
        params.put("product", "1")
        params.put("version_code", BuildInfoState.APP_VERSION)
    }

    override fun getUrl(): String {
        return url
    }

}
