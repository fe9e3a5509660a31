/*
 * Forwards a dialog's dismissal to a HomePushCallback, passing the dialog's confirmed flag as it
 * stands when the dialog is dismissed.
 */
package com.nortania.modules.home.dialog

import android.content.DialogInterface

internal class HomePushDismissListener(
        private val callback: HomePushCallback,
        private val dialog: HomePushDialog) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        callback.click(dialog.confirmed)
    }
}
