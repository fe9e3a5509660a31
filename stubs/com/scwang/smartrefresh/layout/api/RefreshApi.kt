// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, v1): the interfaces the app's own headers,
// footer and start-up code implement. Written from the app's callers.
package com.scwang.smartrefresh.layout.api

import android.content.Context
import android.view.View
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

/** The layout as seen by listeners and headers. */
interface RefreshLayout

/** Handed to a header or footer once it is measured. */
interface RefreshKernel

/** What a header and a footer both answer to; the layout calls these as the user drags and releases. */
interface RefreshInternal {
    fun getView(): View
    fun getSpinnerStyle(): SpinnerStyle
    fun setPrimaryColors(vararg colors: Int)
    fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int)
    fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int)
    /** Called when the drag is let go past the trigger height. */
    fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int)
    /** Called when refreshing / loading starts. */
    fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int)
    /** Returns how many ms the layout waits before it retracts. */
    fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int
    fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int)
    fun isSupportHorizontalDrag(): Boolean
    fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState)
}

interface RefreshHeader : RefreshInternal

interface RefreshFooter : RefreshInternal {
    fun setNoMoreData(noMoreData: Boolean): Boolean
}

/** Makes the header of every layout that has none of its own. */
fun interface DefaultRefreshHeaderCreator {
    fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader
}
