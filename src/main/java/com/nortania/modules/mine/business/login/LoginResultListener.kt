/*
 * Callback that reports whether a login succeeded, with an optional message.
 */
package com.nortania.modules.mine.business.login

interface LoginResultListener {
    fun onResult(success: Boolean, msg: String?)
}
