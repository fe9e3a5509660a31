/*
 * Builds a labelled input row by inflating a layout into this LinearLayout and setting its title,
 * hint, icon visibility and optional length limit from XML attributes while it is constructed.
 * Callers then read or write the text through setInputContent, input and edit. Each of these looks
 * up the same EditText by id on every call, so none of them holds its own copy of the text.
 */
package com.nortania.modules.mine.business.vmanager.wedgit

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nortania.sk.R

class ApplyInputItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.apply_input_item_layout, this)

        val attr = context.obtainStyledAttributes(attrs, R.styleable.ApplyInputItemView)
        try {
            // indexes into R.styleable.ApplyInputItemView
            val title = attr.getString(1)
            val hint = attr.getString(0)
            // The icon is shown unless the attribute sets it false.
            val showIcon = attr.getBoolean(3, true)
            val maxInputCount = attr.getInteger(2, 0)

            findViewById<TextView>(R.id.applyInputTitle).text = title
            findViewById<EditText>(R.id.applyInputContent).hint = hint
            if (showIcon) {
                findViewById<ImageView>(R.id.applyInputIcon).visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                findViewById<ImageView>(R.id.applyInputIcon).visibility = View.INVISIBLE
            }

            // The default of 0 means no limit; a value of 30 installs a filter that stops input at
            // 30 characters. Assigning the filters array replaces any filters already on the
            // EditText.
            if (maxInputCount > 0) {
                val contentEditText = findViewById<EditText>(R.id.applyInputContent)
                contentEditText.filters = arrayOf(InputFilter.LengthFilter(maxInputCount))
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup above throws.
            attr.recycle()
        }
    }

    fun setInputContent(input: String?) {
        findViewById<EditText>(R.id.applyInputContent).setText(input)
    }

    val input: String?
        get() = findViewById<EditText>(R.id.applyInputContent).text?.toString()

    val edit: EditText
        get() = findViewById(R.id.applyInputContent)
}
