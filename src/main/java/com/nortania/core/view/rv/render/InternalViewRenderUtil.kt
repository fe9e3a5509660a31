/*
 * Dispatches on the renderer object: a ViewRenderer supplies its own type and holder, and anything
 * else falls back to the class-based defaults in InternalViewRendererImpl.
 */
package com.nortania.core.view.rv.render

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

object InternalViewRenderUtil {
    /**
     * 构建 view holder
     */
    @Suppress("UNCHECKED_CAST")
    fun <T: RecyclerView.ViewHolder> createViewHolder(renderer: Any, container: ViewGroup): T {
        return if (renderer is ViewRenderer<*>) {
            renderer.createViewHolder(container.context, container)
        } else {
            InternalViewRendererImpl.createViewHolder(renderer, container.context, container)
        } as T
    }
    fun getViewRenderType(renderer: Any): Int {
        return if (renderer is ViewRenderer<*>) {
            renderer.viewHolderType
        } else {
            InternalViewRendererImpl.getViewHolderType(renderer)
        }
    }
    @Deprecated("没有办法的办法，暂时就这样吧")
    fun getViewRenderType(clazz: Class<*>): Int {
        return clazz.hashCode()
    }
}
