/*
 * Gives TextWatcher's three callbacks empty bodies, so an anonymous subclass implements only the
 * one it uses.
 */
package com.nortania.core.view.simplecallback

import android.text.Editable
import android.text.TextWatcher

/**
 * Empty TextWatcher; override only what is needed.
 */
open class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
