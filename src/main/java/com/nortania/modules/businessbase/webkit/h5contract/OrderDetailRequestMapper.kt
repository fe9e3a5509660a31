/*
 * RxJava Function that ignores its input string. It fetches order detail for the orderId given at
 * construction and wraps the raw response in a ValueHolder.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.mine.business.wallet.model.ConsumeOrderRequest
import com.nortania.modules.mine.business.wallet.model.OrderDetailInfoResponse
import com.nortania.network.client.HttpClient

class OrderDetailRequestMapper(
    private val orderId: String,
) : io.reactivex.functions.Function<String, ValueHolder<com.yanzhenjie.nohttp.rest.RestResponse<OrderDetailInfoResponse>>> {

    /**
     * The response is returned directly from execute, so this call does its network work on
     * whatever thread runs the Rx chain.
     */
    override fun apply(t: String): ValueHolder<com.yanzhenjie.nohttp.rest.RestResponse<OrderDetailInfoResponse>> {
        val response =
            HttpClient.getInstance().execute(
                ConsumeOrderRequest(orderId),
                OrderDetailInfoResponse::class.java
            )
        return ValueHolder(response)
    }
}
