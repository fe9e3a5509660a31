package com.nortania.core.device

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.nortania.core.float_.toast.ArenaToast

object ClipBoardUtil {
    /**
     * Puts [text] on the clipboard; false when there is no clipboard to write to.
     */
    @JvmStatic
    fun saveString(context: Context?, text: String?): Boolean {
        val cm = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        cm.setPrimaryClip(ClipData.newPlainText(null, text))
        return true
    }

    @JvmStatic
    fun showToast() {
        ArenaToast.toast("已复制到剪贴板")
    }
}
