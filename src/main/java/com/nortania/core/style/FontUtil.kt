/*
 * Sets a TextView's typeface: bold applies the default bold face, while light, medium and normal
 * each apply the plain default face.
 */
package com.nortania.core.style

import android.graphics.Typeface
import android.widget.TextView

object FontUtil {

    fun bold(textView: TextView?) {
        // A null view makes each of these methods return without doing anything.
        textView?.apply {
            setTypeface(Typeface.DEFAULT_BOLD)
        } ?: return
    }

    fun light(textView: TextView?) {
        textView?.apply {
            setTypeface(Typeface.DEFAULT)
        } ?: return
    }

    fun medium(textView: TextView?) {
        textView?.apply {
            setTypeface(Typeface.DEFAULT)
        } ?: return
    }

    fun normal(textView: TextView?) {
        textView?.apply {
            setTypeface(Typeface.DEFAULT)
        } ?: return
    }

}
