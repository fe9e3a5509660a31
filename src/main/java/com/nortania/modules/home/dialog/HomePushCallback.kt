/*
 * Receives whether a home push dialog was confirmed when it is dismissed.
 */
package com.nortania.modules.home.dialog

interface HomePushCallback {

    fun click(isConfirm: Boolean)
}
