/*
 * Wraps one like request as an RxJava map step: it ignores the incoming string and boxes the raw
 * network response, which may be null, in a ValueHolder.
 */
package com.nortania.modules.train.exercise.contract

import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.train.exercise.model.WorkLikeRequest
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import io.reactivex.functions.Function

internal class ExerciseSubmitFunction(
        private val isLike: String?
        , private val workId: String?) : Function<String, ValueHolder<com.yanzhenjie.nohttp.rest.RestResponse<BaseResponse>?>> {

    override fun apply(s: String): ValueHolder<com.yanzhenjie.nohttp.rest.RestResponse<BaseResponse>?> {
        // The call returns its response directly, so it blocks the calling thread; callers
        // subscribe on the IO scheduler.
        val httpRes = HttpClient.getInstance().execute(WorkLikeRequest(isLike, workId), BaseResponse::class.java)
        return ValueHolder(httpRes)
    }
}
