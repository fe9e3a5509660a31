/*
 * Receives the checkbox state when a CommonDialog is dismissed.
 */
package com.nortania.core.view.dialog.common

interface CommonDialogListener {
    fun click(check: Boolean)
}
