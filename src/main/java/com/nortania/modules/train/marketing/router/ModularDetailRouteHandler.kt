/*
 * Handles a login-guarded route to the modular detail screen, passing the tab id from the request
 * through and then reporting success.
 */
package com.nortania.modules.train.marketing.router

import android.os.Bundle

import app.nav.LoginRequiredHandler

import com.nortania.modules.train.marketing.page.ModularDetailActivity
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

class ModularDetailRouteHandler: LoginRequiredHandler() {
    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        val context = request.context
        // Read from the request fields rather than the bundle; a missing tab_id becomes an empty
        // string.
        val tabId = request.getStringField("tab_id") ?: ""
        ModularDetailActivity.start(context, tabId)
        // Reports 200 as soon as the activity start is issued.
        callback.onComplete(200)
    }

}
