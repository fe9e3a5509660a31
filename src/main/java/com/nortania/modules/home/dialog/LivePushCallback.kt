/*
 * Receives whether a live push dialog was confirmed when it is dismissed.
 */
package com.nortania.modules.home.dialog

interface LivePushCallback {

    fun click(isConfirm: Boolean)
}
