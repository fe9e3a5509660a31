package com.nortania.core.view.flowlayout

import android.view.View

/**
 * Tags of a [TagFlowLayout]: one view per item of [list].
 */
abstract class TagAdapter<T>(private val list: List<T>?) {
    val count: Int
        get() = list?.size ?: 0

    fun getItem(position: Int): T? = list?.getOrNull(position)

    abstract fun getView(parent: FlowLayout?, position: Int, t: T?): View
}
