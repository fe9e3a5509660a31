/*
 * Router handler, extending LoginRequiredHandler, that starts MineSettingUserInfoActivity from the
 * request's context and then reports completion with code 200.
 */
package com.nortania.modules.mine.business.setting.userinfo.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import app.nav.LoginRequiredHandler

import com.nortania.modules.mine.business.setting.userinfo.MineSettingUserInfoActivity
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

class UserInfoRouteHandler : LoginRequiredHandler() {
    override fun navigate(request: UriRequest, callback: UriCallback, routerRequest: Bundle?) {
        val context: Context = request.context
        val target = Intent(context, MineSettingUserInfoActivity::class.java)
        // A non-Activity context has no task of its own, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK or it throws.
        if (context !is Activity) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(target)
        // Success is reported right after the start call; routerRequest is never read.
        callback.onComplete(200)
    }

    override fun canOpenInWebView(): Boolean {
        return false
    }
}
