/*
 * Forwards a live push dialog's dismissal to a LivePushCallback, passing the confirmed flag as it
 * stands when the dialog is dismissed.
 */
package com.nortania.modules.home.dialog

import android.content.DialogInterface

internal class LivePushDismissListener(
    private val callback: LivePushCallback,
    private val dialog: LivePushDialog
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        callback.click(dialog.confirmed)
    }
}
