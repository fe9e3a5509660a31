package com.nortania.core.view.rv.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

/**
 * View holder over a ready view or one inflated from a layout; P is the presenter the adapter hands
 * to [onBind].
 */
abstract class BaseVh<P>(view: View) : RecyclerView.ViewHolder(view), LayoutContainer {

    constructor(context: Context, parent: ViewGroup, @LayoutRes layoutId: Int) :
        this(LayoutInflater.from(context).inflate(layoutId, parent, false))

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
