// Stand-in for the text-view helpers the app imports from com.yanzhenjie.nohttp.tools: set or clear the
// left compound drawable of a TextView.
package com.yanzhenjie.nohttp.tools

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Left drawable from a resource. */
fun TextView.setLeftDrawable(resId: Int) = setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)

/** Left drawable; null clears it. */
fun TextView.setLeftDrawable(drawable: Drawable?) = setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

object TextDrawables {
    @JvmStatic
    fun setLeftDrawable(view: TextView, resId: Int) = view.setLeftDrawable(resId)

    @JvmStatic
    fun setLeftDrawable(view: TextView, drawable: Drawable?) = view.setLeftDrawable(drawable)
}
