package com.nortania.modules.train.marketing.c

import android.os.Bundle

import app.nav.LoginRequiredHandler

import com.nortania.modules.train.marketing.page.ModularDetailActivity
import com.sankuai.waimai.router.e.f
import com.sankuai.waimai.router.e.i

class ModularDetailRouteHandler: LoginRequiredHandler() {
    override fun navigate(request: i, callback: f, bundle: Bundle?) {
        val context = request.b()
        // tab_id is read through request, not the bundle; if it is absent, an empty string is
        // passed on.
        val tabId = request.h("tab_id") ?: ""
        ModularDetailActivity.start(context, tabId)
        callback.onComplete(200)
    }

}
