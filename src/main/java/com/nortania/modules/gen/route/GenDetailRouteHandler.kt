/*
 * Router handler that opens the match detail screen from a URI, reading match, sport and match
 * type fields and reporting success to the callback.
 */
package com.nortania.modules.gen.route

import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.gen.page.GenDetailActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

class GenDetailRouteHandler : LoginRequiredHandler() {

    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        // When logged out it returns without calling the callback, so the request gets no
        // completion from here.
        if (!UserLoginManager.instance.isLoggedIn()) {
            return
        }

        val context = request.context
        val matchId = request.getStringField("match_id") ?: ""
        val sportId = request.getStringField("sport_id") ?: ""
        val matchType = request.getStringField("match_type") ?: ""
        // Jump
        GenDetailActivity.start(context, matchId, sportId, matchType)
        callback.onComplete(200)
    }
}
