/*
 * Hides or shows the soft keyboard through InputMethodManager; a null view does nothing.
 */
package com.nortania.core.device

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {
    @JvmStatic
    fun hideKeyBoard(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyBoard(activity: Activity?) {
        // Uses the focused view, or the decor view when nothing has focus; a null activity does
        // nothing.
        hideKeyBoard(activity?.currentFocus ?: activity?.window?.decorView)
    }

    @JvmStatic
    fun openKeyBoard(view: View?) {
        view ?: return
        // Focus comes first, because showSoftInput acts on the focused view.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
