/*
 * Wraps a login trigger as a (View) -> Unit function: invoking it ignores the view and asks
 * UserLoginManager to launch login if needed.
 */
package com.nortania.modules.match.business.soccer.list

import android.view.View
import com.nortania.modules.mine.service.UserLoginManager

/**
 * description：登录点击事件监听器
 */
internal class LoginClickListener : (View) -> Unit {
    override fun invoke(v: View) {
        onLoginClick(v)
    }

    fun onLoginClick(v: View) {
        UserLoginManager.instance.launchLoginIfNeeded()
    }

}
