package com.nortania.modules.platform.share.model

import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.network.client.HttpClient
import com.nortania.network.request.BaseRequest

import io.reactivex.functions.Function

/**
 * build分享前获取到对应的响应
 */
internal class ResponseFetcher(private val request: BaseRequest) : Function<String, ValueHolder<BaseShareResponse?>> {

    /**
     * The input string is ignored. The held value is null unless result is non-null and
     * result.isSucceed() returns true.
     */
    override fun apply(t: String): ValueHolder<BaseShareResponse?> {
        val result = HttpClient.getInstance().execute(request, BaseShareResponse::class.java)
        return ValueHolder(if (result != null && result.isSucceed()) result.get() else null)
    }
}
