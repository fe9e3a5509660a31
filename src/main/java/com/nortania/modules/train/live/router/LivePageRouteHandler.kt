package com.nortania.modules.train.live.router

import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.train.live.PagePull
import com.sankuai.waimai.router.e.f
import com.sankuai.waimai.router.e.i

class LivePageRouteHandler : LoginRequiredHandler() {
    override fun navigate(request: i, callback: f, bundle: Bundle?) {
        val context = request.b()
        // A missing live_id becomes an empty string, so PagePull.start never gets null.
        val liveId = request.h("live_id") ?: ""
        PagePull.start(context,liveId)
        // Reports 200 without waiting on the started page.
        callback.onComplete(200)
    }
}
