/*
 * Reports the outcome of a logout request back to the web page. Both paths show a toast and send
 * JSON with an empty msg: code 0 on success and code 1 on error.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.JsonObject
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException

class LogoutCallback(
    private val callback: CallBackFunction,
) : BusinessCallback<Any>() {
    override fun onError(
        e: Exception?,
        exception: BusinessRequestException?,
    ) {
        ArenaToast.toast("退出请求错误")
        val result = JsonObject()
        result.addProperty("code", 1)
        result.addProperty("msg", "")
        callback.onCallBack(result.toString())
    }

    override fun onSuccess(`object`: Any?) {
        ArenaToast.toast("退出登录")
        val result = JsonObject()
        result.addProperty("code", 0)
        result.addProperty("msg", "")
        callback.onCallBack(result.toString())
        // The local logout runs only on success, after the page has been answered. On error the
        // user stays logged in locally.
        UserLoginManager.instance.logout()
    }
}
