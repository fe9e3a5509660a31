// Stand-in for the minified text-view helpers the app imports from com.yanzhenjie.nohttp.tools (d, e, i):
// set or clear the left compound drawable of a TextView.
package com.yanzhenjie.nohttp.tools

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Left drawable from a resource. */
fun TextView.d(resId: Int) = setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)

/** Left drawable; null clears it. */
fun TextView.e(drawable: Drawable?) = setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

object i {
    @JvmStatic
    fun d(view: TextView, resId: Int) = view.d(resId)

    @JvmStatic
    fun e(view: TextView, drawable: Drawable?) = view.e(drawable)
}
