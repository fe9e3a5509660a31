/*
 * Collects a six-character code in a row of six EditText boxes and passes the joined code to
 * onCodeCallBack once every box holds exactly one character. Each box has a CodeTextWatcher, which
 * moves focus forward, cuts a box down to one new character and spreads a pasted code over all
 * boxes. Each box also has a CodeKeyListener, which turns delete at the start of a box into
 * clearing that box or the one before it. Both work on the shared inputs array through isFilled
 * and readCode.
 */
package com.nortania.modules.mine.business.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.style.FontUtil

class CodeInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val inputs = Array(6) { EditText(context) }
    var onCodeCallBack: ((String) -> Unit)? = null
    /**
     * True only if no box is empty and none holds more than one character.
     */
    private val isFilled
        get() = run {
            inputs.forEach {
                val input = it.text?.toString()
                if (TextUtils.isEmpty(input)) {
                    return@run false
                } else if (input!!.length > 1) {
                    return@run false
                }
            }
            return@run true
        }
    /**
     * Joins the boxes in order, so it is shorter than six characters while any box is empty.
     */
    private val readCode
        get() = run {
            val builder = StringBuilder()
            inputs.forEach { builder.append(it.text.toString()) }
            builder.toString()
        }

    init {
        orientation = HORIZONTAL
        inputs.forEachIndexed { index, it ->
            it.setBackgroundResource(R.drawable.login_vericode_bg)
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
            it.setTextColor(ContextCompat.getColor(context, R.color.c_222222))
            it.setPadding(0, 0, 0, 0)
            it.gravity = Gravity.CENTER
            // Seven characters per box leave room for a pasted six-character code to land in a box
            // that already holds one.
            it.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(7))
            it.inputType = 0x00000002
            FontUtil.bold(it)
            val params = LayoutParams(0, LayoutParams.MATCH_PARENT)
            if (index < 5) params.rightMargin = DpiUtil.dp2px(5f)
            params.weight = 1f
            addView(it, params)
        }
        for (i in inputs.indices) {
            inputs[i].addTextChangedListener(CodeTextWatcher(i, inputs[i]))
            inputs[i].setOnKeyListener(CodeKeyListener(inputs[i], i))
        }
    }

    private inner class CodeTextWatcher(private val index: Int, private val editText: EditText) : TextWatcher {
        // Newly entered part of the text, kept so a pasted code can be spread over the inputs
        private var lastText: String = ""

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        /**
         * Records only the inserted characters: the whole insert when the box now holds six or
         * more, else at most the first inserted one. Typing "7" after "3" gives s "37", start 1,
         * count 1 and lastText "7", while a lone character gives "".
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            lastText = when {
                s.length >= 6 -> s.toString().substring(start, start + count)
                s.length >= 2 -> s.toString().substring(start, start + Math.min(1, count))
                else -> ""
            }
        }

        override fun afterTextChanged(s: Editable) {
            if (s.length > 0) {
                if (index < inputs.size - 1) inputs[index + 1].requestFocus() else inputs[index].setSelection(inputs[index].text.length)
                if (isFilled) {
                    inputs[inputs.size - 1].requestFocus()
                    inputs[inputs.size - 1].setSelection(inputs[inputs.size - 1].text.length)
                    onCodeCallBack?.invoke(readCode)
                } else {
                    // setText below fires onTextChanged again, so work on a copy
                    val text = lastText
                    // Only the first six characters are used, one per box; setting the last box
                    // fills the row, and that nested afterTextChanged sends the code.
                    if (text.length >= 6) {
                        inputs.forEach { it.setText("") }
                        inputs.forEachIndexed { i, editText -> editText.setText(text[i].toString()) }
                    } else if (text.isNotEmpty()) {
                        // Replaces the box content with the single new character, so typing into a
                        // filled box overwrites it.
                        editText.setText(text[0].toString())
                    }
                }
            }
        }
    }

    fun focusLastInput() {
        try {
            // Position of the last code character, floored at 0; if boxes hold extra characters
            // the index can pass the last box, and getOrNull then ends the call.
            val index = (readCode.length - 1).run { if (this < 0) 0 else this }
            val inputView = inputs.getOrNull(index) ?: return
            inputView.postDelayed({
                inputView.requestFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(inputView, 0)
            }, 50)
        } catch (e: Exception) {
        }
    }

    private inner class CodeKeyListener(private val editText: EditText, private val index: Int) : OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
            // Only a delete press with the cursor at the start of the box is handled here. Other
            // keys, and deletes after a character, return false and go on to normal editing.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && editText.selectionStart == 0) {
                when {
                    editText.text.isNotEmpty() -> {
                        editText.setText("")
                        return true
                    }
                    // In an empty box other than the first, delete clears the box before and moves
                    // focus there with the cursor at its end.
                    index > 0 -> {
                        val prev = inputs[index - 1]
                        if (prev.text.isNotEmpty()) {
                            prev.setText("")
                        }
                        prev.requestFocus()
                        prev.setSelection(prev.text.length)
                        return true
                    }
                }
            }
            return false
        }
    }
}
