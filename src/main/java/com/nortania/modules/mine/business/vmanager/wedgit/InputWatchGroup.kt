/*
 * Collects EditTexts and fires one shared callback whenever the text of any of them changes. Calls
 * chain because addTexts and setCallback return the group. attach must come after the fields are
 * added, since it only watches the fields present at that moment. The callback is read at each
 * change, so a callback set after attach still takes effect.
 */
package com.nortania.modules.mine.business.vmanager.wedgit

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Desc：用于监听多个输入框内容变化
 */
class InputWatchGroup {
    private var callback: (() -> Unit)? = null
    private val texts = mutableListOf<EditText>()

    companion object {
        fun create(): InputWatchGroup {
            return InputWatchGroup()
        }
    }

    /**
     * Null entries are skipped. Duplicates are kept, so the same field added twice gets two
     * watchers and fires the callback twice per edit.
     */
    fun addTexts(vararg editText: EditText?): InputWatchGroup {
        editText.forEach {
            if (it != null) {
                texts.add(it)
            }
        }
        return this
    }

    /**
     * A null argument is ignored, so an installed callback cannot be cleared this way.
     */
    fun setCallback(callback: (() -> Unit)?): InputWatchGroup {
        callback?.let {
            this.callback = it
        }
        return this
    }

    fun attach() {
        addWatchers()
    }

    private fun addWatchers() {
        for (i in 0 until texts.size) {
            val container = texts[i]
            container.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                // Fires on every change, including text set from code.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    callback?.invoke()
                }
            })
        }
    }
}
