/*
 * Rebuilds its children from a TagAdapter each time the adapter property is set.
 */
package com.nortania.core.view.flowlayout

import android.content.Context
import android.util.AttributeSet

/**
 * A [FlowLayout] filled from a [TagAdapter]: setting [adapter] replaces all tags.
 */
class TagFlowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FlowLayout(context, attrs, defStyleAttr) {

    var adapter: TagAdapter<*>? = null
        set(value) {
            field = value
            removeAllViews()
            // A null adapter leaves the layout empty.
            value ?: return
            for (i in 0 until value.count) {
                addView(viewOf(value, i))
            }
        }

    /**
     * The generic helper gives the star-projected adapter a concrete T, so the item from getItem
     * can be handed back to getView.
     */
    private fun <T> viewOf(adapter: TagAdapter<T>, position: Int) =
        adapter.getView(this, position, adapter.getItem(position))
}
