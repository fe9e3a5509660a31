/*
 * A dialog in the translucent dialog style that inflates the float dialog layout when it is
 * created and closes when the user touches outside it.
 */
package com.nortania.core.component.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.nortania.core.R

class FloatDialog(context: Context)
    : Dialog(context, R.style.TranslucentDialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.float_dialog_layout)
        // Canceled when touched outside
        setCanceledOnTouchOutside(true)

    }
}
