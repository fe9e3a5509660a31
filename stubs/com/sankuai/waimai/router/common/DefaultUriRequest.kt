// Stand-in for WMRouter (com.sankuai.waimai.router): the request the app builds to open a page.
package com.sankuai.waimai.router.common

import android.content.Context
import android.os.Bundle
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.core.UriRequest

open class DefaultUriRequest(context: Context, path: String) : UriRequest(context, path) {
    private val extras: Bundle
        get() = fields.getOrPut(INTENT_EXTRA) { Bundle() } as Bundle

    /** Where the request comes from (the app passes 2); kept as the field "from". */
    fun from(from: Int): DefaultUriRequest = apply { fields["from"] = from }

    fun putExtra(key: String, value: String?): DefaultUriRequest = apply { extras.putString(key, value) }

    fun putExtra(key: String, value: Boolean): DefaultUriRequest = apply { extras.putBoolean(key, value) }

    fun start() = Router.startUri(this)

    companion object {
        /** The field holding the extras handed to the opened page. */
        const val INTENT_EXTRA = "com.sankuai.waimai.router.activity.intent_extra"
    }
}
