/*
 * Shows a centered loading dialog on a transparent background, and fills its one text view right
 * before each show; by default the dialog cannot be cancelled and has no cancel listener.
 */
package com.nortania.core.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.widget.TextView
import com.nortania.core.R

class CommonLoadingDialog: Dialog {

    private val mTextView : TextView

    @JvmOverloads
    constructor(
        context: Context,
        cancelable: Boolean = false,
        cancelListener: DialogInterface.OnCancelListener? = null
    ) : super(context, cancelable, cancelListener) {

        setContentView(R.layout.common_loading_dialog)
        window?.attributes?.gravity = Gravity.CENTER
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // This must come after setContentView, because findViewById only searches the layout set
        // on the dialog.
        mTextView = findViewById(R.id.messageText)
    }

    fun showDefault(){
        showMsg("加载中...")
    }

    fun showMsg(msg : String){
        mTextView.text = msg
        show()
    }
}
