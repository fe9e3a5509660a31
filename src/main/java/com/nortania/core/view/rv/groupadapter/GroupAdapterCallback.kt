/*
 * Turns a child's change events into notify calls on the GroupAdapter, moving each position by the
 * child's offset from getOldRealIndex. When that offset is null, because the child is not in the
 * group, nothing is sent.
 */
package com.nortania.core.view.rv.groupadapter

/**
 * 把ChildAdapter的数据变化换算成GroupAdapter中的位置后通知GroupAdapter
 */
class GroupAdapterCallback(
        val parent: GroupAdapterParentContract) {
    fun onChanged(childAdapter: ChildAdapter) {
        // A whole-data change in any child refreshes the whole group.
        parent.parentAdapter().notifyDataSetChanged()
    }

    fun onItemRangeChanged(childAdapter: ChildAdapter, positionStart: Int, itemCount: Int) {
        val parentCopy = parent.parentAdapter()
        // itemCount passes through unchanged, since a child's items stay together in the group.
        val realIndex = parent.getOldRealIndex(childAdapter, positionStart)
        if (realIndex != null)
            parentCopy.notifyItemRangeChanged(realIndex, itemCount)
    }

    fun onItemRangeInserted(childAdapter: ChildAdapter, positionStart: Int, itemCount: Int) {
        val parentCopy = parent.parentAdapter()
        val realIndex = parent.getOldRealIndex(childAdapter, positionStart)
        if (realIndex != null)
            parentCopy.notifyItemRangeInserted(realIndex, itemCount)
    }

    fun onItemRangeMoved(childAdapter: ChildAdapter, fromPosition: Int, toPosition: Int, itemCount: Int) {
        val parentCopy = parent.parentAdapter()
        // Only the start is looked up, and the target keeps the same distance. For example, with
        // offset 5, a move from 1 to 3 becomes 6 to 8.
        val realIndex = parent.getOldRealIndex(childAdapter, fromPosition)
        if (realIndex != null) {
            parentCopy.notifyItemMoved(realIndex, realIndex + (toPosition - fromPosition))
        }
    }

    fun onItemRangeRemoved(childAdapter: ChildAdapter, positionStart: Int, itemCount: Int) {
        val parentCopy = parent.parentAdapter()
        val realIndex = parent.getOldRealIndex(childAdapter, positionStart)
        if (realIndex != null)
            parentCopy.notifyItemRangeRemoved(realIndex, itemCount)
    }

    fun onItemRangeChanged(childAdapter: ChildAdapter, positionStart: Int, itemCount:Int, payload:Any?) {
        val parentCopy = parent.parentAdapter()
        val realIndex = parent.getOldRealIndex(childAdapter, positionStart)
        if (realIndex != null)
            parentCopy.notifyItemRangeChanged(realIndex, itemCount, payload)
    }
}
