/*
 * Main-thread callbacks from UserLoginManager about login state and profile changes.
 */
package com.nortania.modules.mine.service

import com.nortania.modules.mine.business.login.model.UserBaseInfoModel

interface UserLoginListener {
    fun onLoginStateChanged(loggedIn: Boolean)
    fun onBaseInfoChanged(baseInfo: UserBaseInfoModel?)
}
