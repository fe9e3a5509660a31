/*
 * Handles a login-guarded route to the marketing search screen, reading an optional key_word from
 * the bundle and then reporting success.
 */
package com.nortania.modules.train.marketing.router

import android.os.Bundle

import app.nav.LoginRequiredHandler

import com.nortania.modules.train.marketing.page.MarketingSearchActivity
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

class MarketingSearchRouteHandler: LoginRequiredHandler() {
    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        val keyWord = bundle?.getString("key_word")
        val context = request.context
        // A null bundle or missing key_word opens the search with an empty keyword.
        MarketingSearchActivity.start(context, keyWord ?: "")
        // Reports 200 right after starting the activity, without waiting on the screen.
        callback.onComplete(200)
    }

}
