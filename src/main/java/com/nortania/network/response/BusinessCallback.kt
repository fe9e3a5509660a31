/*
 * Turns NoHttp's OnResponseListener callbacks into simpler hooks. Pass listener to a request, then
 * subclass to implement onSuccess and onError.
 */
package com.nortania.network.response

import com.yanzhenjie.nohttp.rest.OnResponseListener
import com.yanzhenjie.nohttp.rest.RestResponse

abstract class BusinessCallback<T> {

    val listener = object : OnResponseListener<T> {

        override fun onStart(what: Int) {

        }

        override fun onSucceed(
            what: Int,
            response: RestResponse<T>?
        ) {
            // onResponse runs before onSuccess, and both get response?.get(), so a null response
            // arrives as null data.
            onResponse(what, response, response?.get())
            onSuccess(response?.get())
        }

        override fun onFailed(what: Int, response: RestResponse<T>) {
            val exception = response.getException()
            // error is non-null only when the failure is a BusinessRequestException, such as one
            // thrown by BusinessRequest.parseResult.
            onError(exception, exception as? BusinessRequestException)
        }

        override fun onFinish(what: Int) {
            onFinish2()
        }

    }

    abstract fun onSuccess(data: T?)

    open fun onFinish2(){}

    abstract fun onError(exception: Exception?, error: BusinessRequestException?)

    open fun onResponse(what: Int, response: RestResponse<T>?, data: T?) {

    }

}
