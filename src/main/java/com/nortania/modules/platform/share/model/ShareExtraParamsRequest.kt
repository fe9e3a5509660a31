package com.nortania.modules.platform.share.model

import org.json.JSONObject

/**
 * 分享请求
 * 参数为Map
 *
 */
/**
 *
 * @param type String 分享场景类型
 * @param params Map<String, String>
 */
class ShareExtraParamsRequest internal constructor(
    type: String,
    /**
     * 参数
     */
    private val params: Map<String, String>
) : ShareConfigRequest(type) {
    /**
     * Each entry is copied into the JSON as a string; an empty map leaves it "{}".
     */
    override fun fillJson(paramJson: JSONObject) {
        if (params.isNotEmpty()) {
            for ((key, value) in params) {
                paramJson.put(key, value)
            }
        }
    }
}
