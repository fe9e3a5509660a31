/*
 * Callback that receives a login outcome and can report validity.
 */
package com.nortania.modules.mine.business.login.callback

/**
 * 登录监听
 */
interface LoginListener : Verifiable {
    fun onLoginResult(code: Int, msg: String, accountToken: String)
}
