/*
 * Base request for the share config endpoint that adds the scene type and a params field holding a
 * JSON string, which subclasses fill through fillJson.
 */
package com.nortania.modules.platform.share.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import org.json.JSONObject

/**
 * 请求分享配置
 */
/**
 *
 * @param type String 分享场景类型
 */
abstract class ShareConfigRequest(private val type: String) : BaseRequest() {
    private val url: String

    override fun addParams(map: HashMap<String, Any>) {
        // The base parameters go in first, so the type and params keys written next replace any
        // same-named keys.
        super.addParams(map)
        map["type"] = type
        // 添加参数
        val json = JSONObject()
        // If a subclass puts nothing in, params is sent as {}.
        fillJson(json)
        map["params"] = json.toString()
    }

    override fun getUrl(): String {
        return url
    }

    init {
        url = DomainState.API_DOMAIN + "/common/config/share"
    }

    protected abstract fun fillJson(paramJson: JSONObject)
}
