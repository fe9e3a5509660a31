/*
 * Requests share config from the same endpoint as ShareConfigRequest, adding the target platform
 * to the JSON params supplied by the caller.
 */
package com.nortania.modules.platform.share.model

import cn.jiguang.share.weibo.SinaWeibo
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import org.json.JSONObject

/**
 * 获取分享配置
 *
 */
/**
 *
 * @param platformName String 平台名称
 * @param type String 业务类型
 * @param extraParams String 额外参数
 */
internal class ShareInfoRequest(
    /**
     * 平台
     */
    private val platformName: String,
    /**
     * 业务类型
     */
    private val type: String?,
    /**
     * 额外参数
     */
    private val extraParams: String?
) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // A null type is sent as an empty string.
        map["type"] = type ?: ""
        try {
            // If extraParams is not valid JSON, the exception is swallowed and params is left out,
            // so only type is in the map.
            val paramsJson = JSONObject(extraParams ?: "")
            // JShare platform names map to server codes, for example WechatMoments.Name gives
            // wechat_circle, and any name not listed falls back to wechat.
            val platform = when (platformName) {
                Wechat.Name -> "wechat"
                WechatMoments.Name -> "wechat_circle"
                SinaWeibo.Name -> "weibo"
                else -> "wechat"
            }
            paramsJson.put("platform", platform)
            map["params"] = paramsJson.toString()
        } catch (ignore: Exception) {
        }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/config/share"
    }
}
