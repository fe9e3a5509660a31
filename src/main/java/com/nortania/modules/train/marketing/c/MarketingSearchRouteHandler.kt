package com.nortania.modules.train.marketing.c

import android.os.Bundle

import app.nav.LoginRequiredHandler

import com.nortania.modules.train.marketing.page.MarketingSearchActivity
import com.sankuai.waimai.router.e.f
import com.sankuai.waimai.router.e.i

class MarketingSearchRouteHandler: LoginRequiredHandler() {
    override fun navigate(request: i, callback: f, bundle: Bundle?) {
        // A missing bundle or absent key_word gives null, which becomes an empty keyword below.
        val keyWord = bundle?.getString("key_word")
        val context = request.b()
        MarketingSearchActivity.start(context, keyWord ?: "")
        callback.onComplete(200)
    }

}
