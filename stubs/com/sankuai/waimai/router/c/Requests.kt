// Stand-in for WMRouter (com.sankuai.waimai.router): requests built by the app. b_2 reads typed fields
// (d = getField); a_2 is the DefaultUriRequest builder (t = from, u/v = putExtra, q = start).
package com.sankuai.waimai.router.c

import android.content.Context
import android.os.Bundle
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.core.UriRequest

open class b_2(context: Context, uri: String) : UriRequest(context, uri) {
    /** getField: the field [key] when it is a [clazz], else [default]. */
    @Suppress("UNCHECKED_CAST")
    fun <T> d(clazz: Class<*>, key: String, default: T): T {
        val value = fields[key]
        return if (clazz.isInstance(value)) value as T else default
    }
}

open class a_2(context: Context, path: String) : b_2(context, path) {
    private val extras: Bundle
        get() = fields.getOrPut(INTENT_EXTRA) { Bundle() } as Bundle

    /** Where the request comes from (the app passes 2); kept as the field "from". */
    fun t(from: Int): a_2 = apply { fields["from"] = from }

    fun u(key: String, value: String?): a_2 = apply { extras.putString(key, value) }

    fun v(key: String, value: Boolean): a_2 = apply { extras.putBoolean(key, value) }

    /** start */
    fun q() = Router.startUri(this)

    companion object {
        /** The field holding the extras handed to the opened page. */
        const val INTENT_EXTRA = "com.sankuai.waimai.router.activity.intent_extra"
    }
}
