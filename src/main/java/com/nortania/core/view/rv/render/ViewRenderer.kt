/*
 * Contract for items that supply their own view type and holder; the adapter delegate stores items
 * under viewHolderType.
 */
package com.nortania.core.view.rv.render

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface ViewRenderer<out T : RecyclerView.ViewHolder> {
    /**
     * 获取对应的 view holder 类型
     */
    val viewHolderType: Int

    /**
     * 创建 ViewHolder
     */
    fun createViewHolder(context: Context, container: ViewGroup?): T
}
