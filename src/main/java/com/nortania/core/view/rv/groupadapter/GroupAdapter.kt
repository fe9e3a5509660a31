/*
 * Shows several ChildAdapters one after another as one flat RecyclerView list. A flat position
 * belongs to a child once the item counts of all earlier children are added up. getItemCount sums
 * the counts, getItem and indexOfItem walk the list to turn positions into child positions and
 * back, and getOldRealIndex does the same for change events. One GroupAdapterCallback is shared by
 * all attached children, so their notify ranges reach RecyclerView moved by each child's offset.
 */
package com.nortania.core.view.rv.groupadapter

import android.util.SparseArray
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.nortania.core.view.rv.base.BaseRvAdapter
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.render.GetItemByPosition
import com.nortania.core.view.rv.render.RendererAdapterDelegate

class GroupAdapter : BaseRvAdapter<BaseVh<Any>>(), GroupAdapterParentContract {
    private val mParentCallback: GroupAdapterCallback = GroupAdapterCallback(this)
    /**
     * List order is display order. A child added twice is counted twice.
     */
    private val mChildList = ArrayList<ChildAdapter>()

    /**
     * Bridges the delegate back to getItem, so the view type is chosen from the item at the flat
     * position.
     */
    private val mDelegate = RendererAdapterDelegate<RecyclerView.ViewHolder>(object : GetItemByPosition {
        override fun getItem(position: Int): Any? {
            return this@GroupAdapter.getItem(position)
        }

    })

    //<editor-fold desc="处理相应的GroupAdapterCallback控制器">
    private fun addCallbackToAll() {
        mChildList.forEach {
            it.groupParentCallback = mParentCallback
        }
    }

    private fun addCallbackToChild(childAdapter: ChildAdapter?) {
        if (childAdapter == null)
            return
        childAdapter.groupParentCallback = mParentCallback
    }

    private fun removeCallbackFromAll() {
        mChildList.forEach {
            it.groupParentCallback = null
        }
    }

    private fun removeCallbackFromChild(childAdapter: ChildAdapter?) {
        if (childAdapter == null)
            return
        childAdapter.groupParentCallback = null

    }
    //</editor-fold>

    //<editor-fold desc="ChildAdapter的相应的增删改方法, 注意修改后增量刷新的问题,看需要重写该父类Adapter的相应方法"
    fun setChildAdapters(childs: List<ChildAdapter>?) {
        // Old children are unhooked and detached before the list is cleared, so their later notify
        // calls no longer reach this adapter.
        removeCallbackFromAll()
        mChildList.forEach {
            it.onDetachFromParent()
        }
        mChildList.clear()
        // Null or empty leaves no children. None of these list methods notify RecyclerView, so the
        // caller must refresh.
        if (childs == null || childs.isEmpty()) {
            addCallbackToAll()
            return
        }
        mChildList.addAll(childs)
        addCallbackToAll()
    }

    //修改childAdapter或者增加新的allAdapter,直接用ChildAdapter的Observer方法刷新就好了
    fun addChildAdapter(child: ChildAdapter? = null) {
        child?.apply {
            mChildList.add(this)
            addCallbackToChild(this)
        }
    }

    fun addChildAdapters(childs: List<ChildAdapter>?) {
        if (childs.isNullOrEmpty())
            return
        mChildList.addAll(childs!!)
        childs.forEach {
            addCallbackToChild(it)
        }
    }

    fun removeChildAdapter(child: ChildAdapter? = null) {
        child?.apply {
            // Removes only the first match.
            mChildList.remove(this)
            removeCallbackFromChild(child)
        }
    }

    //</editor-fold>

    //<editor-fold desc="关键方法：改写了该Adapter的抽象方法">

    @CallSuper
    override fun getItemViewType(position: Int): Int {
        return mDelegate.getViewHolderType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVh<Any> {
        // When the delegate returns no holder for viewType, this throws instead of returning null.
        val holder = mDelegate.createViewHolder(parent, viewType)
                ?: throw IllegalStateException("can't initiate proper type ViewHolder")
        return holder as BaseVh<Any>
    }

    /**
     * Left empty, because binding is done in the payload overload below, which RecyclerView calls.
     */
    override fun onBindViewHolder(holder: BaseVh<Any>, position: Int) {
    }

    override fun onBindViewHolder(holder: BaseVh<Any>, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // Non-empty payloads mean a partial update through onBindArea. Otherwise the item is bound
        // in full.
        if (payloads.isNotEmpty())
            holder.onBindArea(getItem(position), position, payloads)
        else
            holder.onBind(getItem(position), position)
    }

    override fun getItemCount(): Int {
        var num = 0
        val iterator = mChildList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            num += next.itemCount
        }
        return num
    }

    private val mAssistArr = SparseArray<ChildAdapter>()
    /**
     * Keys are child start offsets. A child with zero items shares its key with the next child and
     * is overwritten by it, so an empty child is never picked. With counts 3, 0, 2 the map is {0:
     * A, 3: C}, and position 4 gives C.getItem(1). A negative position matches no key and returns
     * null.
     */
    override fun getItem(position: Int): Any? {
        mAssistArr.clear()
        var index = 0
        val iterator = mChildList.iterator()
        while (iterator.hasNext()) {
            val child = iterator.next()
            val childItemCount = child.itemCount
            mAssistArr.put(index, child)
            index += childItemCount
        }
        for (i in mAssistArr.size() - 1 downTo 0) {
            val currentIndex = mAssistArr.keyAt(i)
            if (position >= currentIndex) {
                return mAssistArr[currentIndex].getItem(position - currentIndex)
            }
        }
        return null
    }

    /**
     * Returns the first match in child order. With counts 3 and 2, an item at index 1 of the
     * second child gives 3 + 1 = 4.
     */
    override fun indexOfItem(item: Any?): Int {
        if (item == null) return -1
        var index = 0
        val iterator = mChildList.iterator()
        while (iterator.hasNext()) {
            val child = iterator.next()
            val childIndex = child.indexOfItem(item)
            if (childIndex >= 0) {
                return index + childIndex
            } else {
                index += child.itemCount
            }
        }
        return -1
    }

    /**
     * 返回child中变化前的位置在GroupAdapter中对应的位置
     */
    override fun getOldRealIndex(group: ChildAdapter?, posInGroupBeforeChange: Int): Int? {
        // Only the children before group are summed, so a change inside group does not move its
        // offset. That is why a pre-change position is valid here. A group that is not in the list
        // gives null.
        if (group == null)
            return null
        var index = 0
        val iterator = mChildList.iterator()
        while (iterator.hasNext()) {
            val child = iterator.next()
            if (child == group) {
                return index + posInGroupBeforeChange
            }
            index += child.itemCount
        }
        return null
    }

    override fun parentAdapter(): GroupAdapter {
        return this
    }
    //</editor-fold>
}
