package com.nortania.core.view.rv.base

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Shows its layout as inflated; nothing is bound.
 */
open class SimpleVh<P>(context: Context, parent: ViewGroup, @LayoutRes layoutId: Int) :
    BaseVh<P>(context, parent, layoutId) {
    override fun onBind(data: P?, position: Int) {
    }
}
