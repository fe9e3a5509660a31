/*
 * Fetches the banner ad list over HTTP and wraps it in a ValueHolder for the ads side of the zip
 * in GenHomePresenter.loadModuleData.
 */
package com.nortania.modules.gen.presenter

import com.nortania.modules.businesscommon.ads.BannerListRequest
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.network.client.HttpClient
import io.reactivex.functions.Function

internal object AdsFetcher : Function<String, ValueHolder<List<CommonAdsResp>>> {

    override fun apply(t: String): ValueHolder<List<CommonAdsResp>> {
        val exeRet = HttpClient
            .getInstance()
            .execute<List<CommonAdsResp>>(
                BannerListRequest("30"),
                BannerListRequest.listType()
            )
            ?.let {
                // A null execute result or an isSucceed() of false both leave exeRet null.
                if (it.isSucceed()) {
                    it.get()
                } else {
                    null
                }
            }
        // The holder is never null even when its value is, because RxJava 2 map throws on a null
        // return.
        return ValueHolder(exeRet)
    }
}
