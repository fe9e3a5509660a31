/*
 * Empty implementations of both listener methods, so a subclass overrides only the one it needs.
 */
package com.nortania.modules.mine.service

import com.nortania.modules.mine.business.login.model.UserBaseInfoModel

abstract class UserLoginListenerAdapter : UserLoginListener {
    override fun onLoginStateChanged(loggedIn: Boolean) {
    }

    override fun onBaseInfoChanged(baseInfo: UserBaseInfoModel?) {
    }
}
