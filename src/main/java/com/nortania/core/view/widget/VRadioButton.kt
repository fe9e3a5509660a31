/*
 * A radio button with no button drawable that takes its background from the checkedBackground
 * attribute, when that attribute is set, and that a second tap can uncheck. It keeps its own copy
 * of the checked-change listener, so changeState can set the state without calling the listener
 * and then attach the same listener again.
 */
package com.nortania.core.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatRadioButton
import com.nortania.core.R

class VRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatRadioButton(context, attrs, defStyleAttr) {


    /**
     * Kept here because the listener passed to the superclass cannot be read back from it, and
     * changeState needs it to reattach it.
     */
    private var changeListener: CompoundButton.OnCheckedChangeListener? = null
    // 为 true 时 toggle() 才会切换选中状态, 初始化后为 true
    var reverseChecked = false

    init {
        setButtonDrawable(null)
        isClickable = true
        val ta = context.obtainStyledAttributes(
            attrs, R.styleable.VRadioButton, 0,
            R.style.VRadioNormalStyle
        )
        val checkedBG = ta.getDrawable(R.styleable.VRadioButton_checkedBackground)
        if (checkedBG != null) {
            background = checkedBG
        }
        ta.recycle()
        reverseChecked = true
    }

    override fun toggle() {
        if (!reverseChecked) {
            return
        }
        // A tap on a plain radio button only checks it; flipping here lets a checked button be
        // unchecked too.
        isChecked = !isChecked
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        super.setOnCheckedChangeListener(listener)
        changeListener = listener
    }

    fun setConsumeTouch(canConsume: Boolean) {
        isClickable = canConsume
        isFocusable = canConsume
    }

    fun changeState(newState: Boolean, needCallback: Boolean = false) {
        // With needCallback false the listener is detached first, so this isChecked change calls
        // nothing; it is attached again below in either case.
        if (!needCallback) {
            super.setOnCheckedChangeListener(null)
        }
        isChecked = newState
        super.setOnCheckedChangeListener(changeListener)
    }
}
