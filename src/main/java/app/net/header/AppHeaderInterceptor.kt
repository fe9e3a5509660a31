/*
 * NoHttp interceptor that stamps each outgoing request with app, device and session headers and
 * rewrites some failures on the way back. onRequest builds a fresh random string for each request
 * and folds it into yx-sign. A business error with code 5401 clears the session but is still
 * passed on. A network error is replaced by a business exception with a user-facing message.
 */
package app.net.header

import android.os.Build
import com.blankj.utilcode.util.ScreenUtils
import com.nortania.common.time.Base64Codec
import com.nortania.common.time.IntParser
import com.nortania.core.global.BuildInfoState
import com.nortania.core.global.DeviceInfoState
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.response.BusinessRequestException
import com.yanzhenjie.nohttp.error.NetworkError
import com.yanzhenjie.nohttp.rest.Interceptor
import com.yanzhenjie.nohttp.rest.RestRequest

/**
 * NoHttp 请求拦截器，统一注入请求头并处理异常。
 */
class AppHeaderInterceptor : Interceptor {
    /**
     * 业务错误码 5401 时重置会话；网络错误转为业务异常。
     */
    override fun onException(e: Exception?): Exception? {
        if (e is BusinessRequestException) {
            if (e.code == 5401) {
                UserLoginManager.instance.resetSession()
            }
        } else if (e is NetworkError) {
            return BusinessRequestException(
                msg = "网络异常，请稍后重试～"
            )
        }
        return e
    }

    /**
     * 注入 `yx-*` / Authorization / User-Agent 等业务公共头部。
     */
    override fun onRequest(request: RestRequest<*>?) {
        request?.let {
            val appType = BuildInfoState.APP_TYPE
            val randStr = IntParser.encryptWithRandomSalt("yx-device-id")
            // The sign is only a Base64 encoding of the fixed prefix, device id, app type, random
            // string and smid, joined in that order. Changing any of those headers without
            // recomputing the sign makes them disagree.
            val sign = Base64Codec.encode("SIGN_SECRET_PLACEHOLDER" + DeviceInfoState.DEVICE_ID + appType +
                    randStr + DeviceInfoState.DEVICE_SMID)

            it.setHeader("yx-app-type", appType)
            it.setHeader("yx-rand-str", randStr)
            it.setHeader("yx-device-id", DeviceInfoState.DEVICE_ID)
            it.setHeader("yx-version", BuildInfoState.APP_VERSION.toString())
            it.setHeader("yx-version-name", BuildInfoState.VERSION_NAME)
            it.setHeader("yx-sign", sign)
            it.setHeader("yx-download-store", BuildInfoState.CHANNEL_NAME)
            it.setHeader("yx-switch", "1")
            it.setHeader("yx-smid", DeviceInfoState.DEVICE_SMID)
            it.setUserAgent(buildUserAgent())
            // Authorization is set only when a token exists, so anonymous requests carry no such
            // header.
            UserLoginManager.instance.tokenString?.let { token -> it.setHeader("Authorization", token) }
        }
    }

    /**
     * @return 拼接后的 User-Agent 字符串，包含系统、设备、应用信息
     */
    private fun buildUserAgent(): String {
        val userAgent = StringBuffer()
        // The result has seven semicolon-separated fields, e.g. baike;android13;Brand Model;1080
        // 2400;2.3.0 230;12345;oaid. The OS release is joined straight onto android, and 1.0 is
        // used when the release is empty.
        userAgent.append("baike;android")
        val version: String = Build.VERSION.RELEASE
        if (version.length > 0) {
            userAgent.append(version)
        } else {
            userAgent.append("1.0")
        }
        userAgent.append(";")
        // Brand and model are added only on final OS builds with a non-empty model. Otherwise that
        // field stays empty, as the uid field does when logged out, which keeps the later fields
        // in place.
        if ("REL" == Build.VERSION.CODENAME) {
            val model: String = Build.MODEL
            if (model.length > 0) {
                userAgent.append(Build.BRAND)
                userAgent.append(" ")
                userAgent.append(model)
            }
        }
        userAgent.append(";")
        userAgent.append(ScreenUtils.getScreenWidth().toString())
        userAgent.append(" ${ScreenUtils.getScreenHeight()}")
        userAgent.append(";")
        userAgent.append(BuildInfoState.VERSION_NAME)
        userAgent.append(" ")
        userAgent.append(BuildInfoState.APP_VERSION)
        userAgent.append(";")
        if (UserLoginManager.instance.isLoggedIn()) {
            userAgent.append(UserLoginManager.instance.uid)
        }
        userAgent.append(";")
        userAgent.append(DeviceInfoState.deviceOaid)
        return userAgent.toString()
    }
}
