// Stand-in for WMRouter (com.sankuai.waimai.router): request, callback, handler and interceptor types.
package com.sankuai.waimai.router.core

import android.content.Context
import android.net.Uri

/** A request to open [uri]; string fields travel with it to handlers and interceptors. */
open class UriRequest(val context: Context, uri: String) {
    val uri: Uri = Uri.parse(uri)
    val fields = HashMap<String, Any?>()

    /** A string field put on the request, else the query parameter of the same name. */
    fun getStringField(key: String): String? =
        fields[key] as? String ?: if (uri.isHierarchical) uri.getQueryParameter(key) else null

    /** The field [key] when it is a [clazz], else [default]. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getField(clazz: Class<*>, key: String, default: T): T {
        val value = fields[key]
        return if (clazz.isInstance(value)) value as T else default
    }
}

interface UriCallback {
    /** The handler or interceptor passes the request on. */
    fun onNext()

    /** The request ends with [resultCode] (200 = opened). */
    fun onComplete(resultCode: Int)
}

/** Handles requests it accepts ([shouldHandle]) in [handleInternal]; passes the others on. */
abstract class UriHandler {
    open fun shouldHandle(request: UriRequest): Boolean = true

    abstract fun handleInternal(request: UriRequest, callback: UriCallback)

    open fun handle(request: UriRequest, callback: UriCallback) {
        if (shouldHandle(request)) handleInternal(request, callback) else callback.onNext()
    }
}

/** Runs before a page opens: calls onNext to let it open, or onComplete to end the request itself. */
interface UriInterceptor {
    fun intercept(request: UriRequest, callback: UriCallback)
}
