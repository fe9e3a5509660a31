/*
 * Flattens a list of entries, some of them ItemGroups, into RecyclerView positions, and leaves
 * view type choice and holder creation to a RendererAdapterDelegate. The delegate looks items up
 * through this adapter's getItem, so view types, counting and binding all use the same flattening
 * of dataList. setDataList swaps the whole list and redraws every row.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.adapter

import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.render.GetItemByPosition
import com.nortania.core.view.rv.render.RendererAdapterDelegate

class PageDataAdapter<T : BaseVh<Any>> : RecyclerView.Adapter<BaseVh<Any>>() {

    private val dataList = arrayListOf<Any>()

    private val rendererDelegate: RendererAdapterDelegate<T> =
        RendererAdapterDelegate(object : GetItemByPosition {
            override fun getItem(position: Int): Any? {
                return this@PageDataAdapter.getItem(position)
            }
        })

    // An ItemGroup entry spans several adapter positions; any other entry spans one.
    fun getItem(position: Int): Any? {
        // With dataList [A, group of 3, B], position 0 gives A, positions 1 to 3 give group items
        // 0 to 2, position 4 gives B, and position 5 or more gives null.
        var offset = 0
        dataList.forEach { data ->
            val size = offset + if (data is ItemGroup) data.getGroupSize() else 1
            if (position < size) {
                return if (data is ItemGroup) data.getItem(position - offset) else data
            }
            offset = size
        }
        return null
    }

    override fun getItemCount(): Int {
        // This sum must agree with the walk in getItem, or positions near the end resolve to null;
        // a group of size 0 adds no rows.
        var size = 0
        dataList.forEach { data ->
            size += if (data is ItemGroup) data.getGroupSize() else 1
        }
        return size
    }

    @CallSuper
    override fun getItemViewType(position: Int): Int {
        return rendererDelegate.getViewHolderType(position)
    }

    fun setDataList(newList: List<Any>?) {
        dataList.clear()
        newList?.let {
            dataList.addAll(it)
        }
        // The whole list is replaced with no diff, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseVh<Any>, position: Int) {
        // The holder gets the flattened adapter position, not the index inside a group.
        holder.onBind(getItem(position), position)
    }

    /**
     * Throws when the delegate has no holder for viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        return rendererDelegate.createViewHolder(parent, viewType)
            ?: throw IllegalStateException("can't initiate proper type ViewHolder")
    }
}
