/*
 * Lets a callback report whether it is still usable.
 */
package com.nortania.modules.mine.business.login.callback

/**
 * 验证接口
 */
interface Verifiable {
    fun isValid(): Boolean
}
