/*
 * Adapter base whose subclasses must return the item at any position.
 */
package com.nortania.core.view.rv.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRvAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    abstract fun getItem(position: Int): Any?
}
