/*
 * Rx mapper that runs the version request synchronously and hands the outcome to
 * AppBaseInfoManager.
 */
package com.nortania.modules.main.service.manager

import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.main.service.model.StartAppVersionResp
import com.nortania.modules.main.service.model.VersionInfoRequest
import com.nortania.network.client.HttpClient
import io.reactivex.functions.Function

/**
 * Rx执行器之检查app版本信息
 */
object StartAppVersionFetcher : Function<String, ValueHolder<StartAppVersionResp?>> {
    override fun apply(s: String): ValueHolder<StartAppVersionResp?> {
        val result = HttpClient.getInstance().execute(VersionInfoRequest(), StartAppVersionResp::class.java)
        // A failed or null result stays null, and setAppVersion then clears the stored version
        // info; ValueHolder wraps it because an Observable cannot emit null.
        var versionInfo: StartAppVersionResp? = null
        if (result != null && result.isSucceed()) {
            versionInfo = result.get()
        }
        AppBaseInfoManager.instance.setAppVersion(versionInfo)
        return ValueHolder(versionInfo)
    }
}
