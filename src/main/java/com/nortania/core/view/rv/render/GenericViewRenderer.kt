/*
 * Gives renderers default members: the view type is the implementing class's hash code, and the
 * holder is built by the factory from that class.
 */
package com.nortania.core.view.rv.render

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface GenericViewRenderer<T: RecyclerView.ViewHolder>
    : ViewRenderer<T> {
    /**
     * 使用实现类的 hashCode 作为 view type
     */
    override val viewHolderType: Int
        get() = InternalViewRendererImpl.getViewHolderType(this)

    override fun createViewHolder(context: Context, container: ViewGroup?): T {
        return InternalViewRendererImpl.createViewHolder(this, context, container)
    }
}
