/*
 * Creates RecyclerView holders for presenter classes by reading their RenderedViewHolder
 * annotation through reflection.
 */
package com.nortania.core.view.rv.render

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

object ViewRendererFactory {
    /**
     * Builds the holder named by [RenderedViewHolder] on [clazz] or the nearest superclass carrying it.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : RecyclerView.ViewHolder> buildViewHolderFromRenderer(clazz: Class<*>, context: Context, container: ViewGroup?): T {
        var c: Class<*>? = clazz
        // Walks up the superclass chain, so a subclass uses its parent's holder unless it names
        // its own.
        while (c != null) {
            val annotation = c.getAnnotation(RenderedViewHolder::class.java)
            if (annotation != null) {
                // The holder class needs a public (Context, ViewGroup) constructor, or
                // getConstructor throws. The cast to T is unchecked, so a wrong T fails at the
                // caller.
                return annotation.value.java.getConstructor(Context::class.java, ViewGroup::class.java)
                    .newInstance(context, container) as T
            }
            c = c.superclass
        }
        // Reached once the walk passes Object, whose superclass is null.
        throw IllegalArgumentException("${clazz.name} has no @RenderedViewHolder")
    }
}
