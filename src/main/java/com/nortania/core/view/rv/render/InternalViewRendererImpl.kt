/*
 * Class-based defaults: every instance of one class shares one view type, its class hash code, and
 * holders come from ViewRendererFactory given the renderer's class.
 */
package com.nortania.core.view.rv.render

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

object InternalViewRendererImpl {
    @JvmStatic
    fun <T : RecyclerView.ViewHolder> createViewHolder(renderer: Any, context: Context, container: ViewGroup?): T {
        return ViewRendererFactory.buildViewHolderFromRenderer(renderer.javaClass, context, container)
    }

    @JvmStatic
    fun getViewHolderType(renderer: Any): Int {
        return renderer.javaClass.hashCode()
    }

    /**
     * Equals the type of any clazz instance.
     */
    fun getViewHolderType(clazz: Class<*>): Int {
        return clazz.hashCode()
    }
}
