/*
 * Full-screen activity hosting NoteInputFragment for editing a match note. Callers open it through
 * start with a NoteInputDialogModel. Closing it also hides the keyboard and suppresses the exit
 * animation.
 */
package com.nortania.modules.businesscommon.input

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortania.core.device.KeyboardUtil
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

class NoteInputDialog : SingleFragmentActivity() {

    companion object {
        /**
         * The "model" extra name must match the key that NoteInputFragment binds its model from.
         */
        fun start(context: Context, data: NoteInputDialogModel) {
            val intent = Intent(context, NoteInputDialog::class.java)
            intent.putExtra("model", data)
            context.startActivity(intent)
        }
    }

    override fun createFragment(): Fragment {
        return NoteInputFragment()
    }

    override fun finish() {
        super.finish()
        KeyboardUtil.hideKeyBoard(this)
        // Zero animations make the screen disappear instantly, like a dialog.
        overridePendingTransition(0, 0)
    }
}
