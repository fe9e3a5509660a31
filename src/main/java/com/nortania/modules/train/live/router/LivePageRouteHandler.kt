/*
 * Router handler that opens the live page for the live_id read from the incoming request.
 */
package com.nortania.modules.train.live.router

import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.train.live.PagePull
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

class LivePageRouteHandler : LoginRequiredHandler() {
    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        val context = request.context
        val liveId = request.getStringField("live_id") ?: ""
        PagePull.start(context,liveId)
        // Reports 200 once PagePull.start returns, even when live_id was absent and an empty
        // string was passed.
        callback.onComplete(200)
    }
}
