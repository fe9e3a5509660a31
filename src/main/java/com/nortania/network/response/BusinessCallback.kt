package com.nortania.network.response

import com.yanzhenjie.nohttp.rest.b_2
import com.yanzhenjie.nohttp.rest.h

abstract class BusinessCallback<T> {

    val listener = object : b_2<T> {

        override fun a(what: Int) {

        }

        override fun b(
            what: Int,
            response: h<T>?
        ) {
            // onResponse is called before onSuccess, both with response?.get(), which is null when
            // response is null.
            onResponse(what, response, response?.get())
            onSuccess(response?.get())
        }

        override fun c(what: Int, response: h<T>) {
            val exception = response.c()
            // error is non-null only when exception is a BusinessRequestException; exception is
            // always passed as well.
            onError(exception, exception as? BusinessRequestException)
        }

        override fun onFinish(what: Int) {
            onFinish2()
        }

    }

    abstract fun onSuccess(data: T?)

    open fun onFinish2(){}

    abstract fun onError(exception: Exception?, error: BusinessRequestException?)

    open fun onResponse(what: Int, response: h<T>?, data: T?) {

    }

}
