package com.nortania.core.view.rv.render

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Resolves an item's view type and keeps the item seen for each type, so the holder for that type
 * can be built from it.
 */
class RendererAdapterDelegate<VH : RecyclerView.ViewHolder>(private val getter: GetItemByPosition) {
    private val renderers = SparseArray<Any>()

    fun getViewHolderType(position: Int): Int {
        val item = getter.getItem(position) ?: return NO_TYPE
        val type = InternalViewRenderUtil.getViewRenderType(item)
        renderers.put(type, item)
        return type
    }

    fun createViewHolder(parent: ViewGroup, viewType: Int): VH? {
        val renderer = renderers.get(viewType) ?: return null
        return InternalViewRenderUtil.createViewHolder(renderer, parent)
    }

    companion object {
        const val NO_TYPE = -1
    }
}
