package com.nortania.core.view.rv.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

/**
 * View holder inflated from [layoutId]; P is the presenter the adapter hands to [onBind].
 */
abstract class BaseVh<P>(context: Context, parent: ViewGroup, @LayoutRes layoutId: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)), LayoutContainer {

    override val containerView: View
        get() = itemView

    abstract fun onBind(data: P?, position: Int)

    /**
     * Partial refresh with the payloads of notifyItemChanged; without an override it rebinds fully.
     */
    open fun onBindArea(data: P?, position: Int, payloads: MutableList<Any>?) {
        onBind(data, position)
    }

    open fun onViewRecycled() {
    }

    open fun onDestroy() {
    }
}
