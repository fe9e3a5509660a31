/*
 * Makes an adapter that reports its own notify calls to a GroupAdapter. Each constructor registers
 * an observer on the adapter itself. That observer turns every change event into the matching
 * GroupAdapterCallback call, with this adapter as the source, so the group can move the positions
 * by this child's offset. Until GroupAdapter sets groupParentCallback, no events reach a parent,
 * and setting it back to null stops the forwarding.
 */
package com.nortania.core.view.rv.groupadapter

import androidx.recyclerview.widget.RecyclerView

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshAdapter

/**
 * 作为GroupAdapter的子Adapter，自身的数据变化通过[groupParentCallback]转发给GroupAdapter
 */
open class ChildAdapter : BaseSelfRefreshAdapter {
    constructor() : super() {
        // The observer is registered once per instance, at construction. Whether an event is
        // forwarded is decided each time by the current value of groupParentCallback.
        this.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // A whole-data change has no range, so only the source adapter is passed on.
                groupParentCallback?.onChanged(this@ChildAdapter)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                groupParentCallback?.onItemRangeChanged(this@ChildAdapter, positionStart, itemCount)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                groupParentCallback?.onItemRangeInserted(this@ChildAdapter, positionStart, itemCount)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                groupParentCallback?.onItemRangeMoved(this@ChildAdapter, fromPosition, toPosition, itemCount)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                groupParentCallback?.onItemRangeRemoved(this@ChildAdapter, positionStart, itemCount)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                // This overload passes the payload on unchanged, so the group can do a partial
                // rebind of the same rows.
                groupParentCallback?.onItemRangeChanged(this@ChildAdapter, positionStart, itemCount, payload)
            }
        })
    }

    /**
     * Registers the same observer as the no-argument constructor. needSelfRefresh goes only to
     * BaseSelfRefreshAdapter and does not change the forwarding.
     */
    constructor(needSelfRefresh: Boolean) : super(needSelfRefresh) {
        this.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                groupParentCallback?.onChanged(this@ChildAdapter)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                groupParentCallback?.onItemRangeChanged(this@ChildAdapter, positionStart, itemCount)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                groupParentCallback?.onItemRangeInserted(this@ChildAdapter, positionStart, itemCount)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                groupParentCallback?.onItemRangeMoved(this@ChildAdapter, fromPosition, toPosition, itemCount)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                groupParentCallback?.onItemRangeRemoved(this@ChildAdapter, positionStart, itemCount)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                groupParentCallback?.onItemRangeChanged(this@ChildAdapter, positionStart, itemCount, payload)
            }
        })
    }

    //<editor-fold desc="重要回调, GroupAdapter会自动加回调以获取依赖项的变化">
    /**
     * 如果这个adapter是GroupAdapter的依赖项，那么GroupAdapter会自动添加回调在子类adapter上
     */
    var groupParentCallback: GroupAdapterCallback? = null

    /**
     * GroupAdapter.setChildAdapters calls this on each old child before it clears its list. It
     * runs the inherited removeCallbackForAll.
     */
    fun onDetachFromParent() {
        removeCallbackForAll()
    }

    /**
     * Final, so the call made from the constructors cannot run a subclass override before that
     * subclass has set up its own fields.
     */
    final override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
    }

    //</editor-fold>
}
