/*
 * Requests OSS storage configuration from the common config endpoint, optionally scoped by a path.
 * It keeps the base class's request method.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

/**
 * OSS 存储配置接口请求
 */
class OssStoreConfigRequest(private val path: String?) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // The path key is added only when path is non-null and non-empty.
        path?.also {
            if (it.isNotEmpty())map["path"] = it
        }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN+"/common/config/oss_store"
    }
}
