// Stand-in for WMRouter (com.sankuai.waimai.router): request, callback, handler and interceptor types.
// e.f / e.g / e.h / e.i are their short names; b() / h() / i() are short names of UriRequest members.
package com.sankuai.waimai.router.core

import android.content.Context
import android.net.Uri

/** A request to open [uri]; string fields travel with it to handlers and interceptors. */
open class UriRequest(val context: Context, uri: String) {
    val uri: Uri = Uri.parse(uri)
    val fields = HashMap<String, Any?>()

    /** getContext */
    fun b(): Context = context

    /** getUri */
    fun i(): Uri = uri

    /** A string field put on the request, else the query parameter of the same name. */
    fun getStringField(key: String): String? =
        fields[key] as? String ?: if (uri.isHierarchical) uri.getQueryParameter(key) else null

    fun h(key: String): String? = getStringField(key)
}

interface UriCallback {
    /** The handler or interceptor passes the request on. */
    fun onNext()

    /** The request ends with [resultCode] (200 = opened). */
    fun onComplete(resultCode: Int)
}

/** Handles requests it accepts ([e]) in [d]; passes the others on. */
abstract class UriHandler {
    /** shouldHandle */
    open fun e(request: UriRequest): Boolean = true

    /** handleInternal */
    abstract fun d(request: UriRequest, callback: UriCallback)

    open fun handle(request: UriRequest, callback: UriCallback) {
        if (e(request)) d(request, callback) else callback.onNext()
    }
}

/** Runs before a page opens: calls onNext to let it open, or onComplete to end the request itself. */
interface UriInterceptor {
    /** intercept */
    fun a(request: UriRequest, callback: UriCallback)
}
