/*
 * Adds paddingPx before the first item and after the last item of a horizontal list, and leaves
 * the other items without offsets.
 */
package com.nortania.core.view.rv.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 修饰横向列表，左边边界和右边边界值
 *
 */
class RvHorizontalFirstEndPadding(val paddingPx: Int, val skipOne: Boolean = false): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val rvSum = parent.adapter?.itemCount ?: 0
        if (skipOne && rvSum == 1) {
            return
        }
        val position = parent.getChildAdapterPosition(view)
        when {
            rvSum <= 0 -> {
                return
            }
            // when takes only the first match, so a single item without skipOne gets the left
            // padding but no right padding.
            position == 0 -> {
                outRect.left = paddingPx
            }
            position == rvSum - 1 -> {
                outRect.right = paddingPx
            }
        }
    }
}
