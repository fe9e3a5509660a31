/*
 * Lets each list item pick its own view holder: getItemViewType passes the position to the
 * delegate, which records that item under its type, and onCreateViewHolder later builds the holder
 * from the recorded item, so a type must be requested before a holder of it is created.
 */
package com.nortania.core.view.rv.render

import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.nortania.core.view.rv.base.BaseDataAdapter
import com.nortania.core.view.rv.base.BaseVh

open class BaseRenderAdapter<T : BaseVh<Any>> : BaseDataAdapter<BaseVh<Any>>() {
    val mDelegate: RendererAdapterDelegate<T> =
        RendererAdapterDelegate<T>(object : GetItemByPosition {
            override fun getItem(position: Int): Any? {
                return this@BaseRenderAdapter.getItem(position)
            }

        })

    @CallSuper
    override fun getItemViewType(position: Int): Int {
        return mDelegate.getViewHolderType(position)
    }

    /**
     * Throws if nothing was recorded for viewType, as when the item was null and got NO_TYPE.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        return mDelegate.createViewHolder(parent, viewType)
                ?: throw IllegalStateException("can't initiate proper type ViewHolder");
    }

    override fun onBindViewHolder(holder: BaseVh<Any>, position: Int, payloads: MutableList<Any>) {
        // 只有在数据不为空的情况下去局部刷新，否则做一次全部数据的刷新
        if (payloads.isNotEmpty()) {
            holder.onBindArea(getItem(position), position, payloads)
        } else {
            holder.onBind(getItem(position), position)
        }
    }

    /**
     * Empty: binding happens only in the payload overload.
     */
    override fun onBindViewHolder(holder: BaseVh<Any>, position: Int) {
        // no-op
    }
}
