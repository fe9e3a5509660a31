/*
 * Adds paddingPy above the first item and below the last item of a vertical list, with no offsets
 * for the items between.
 */
package com.nortania.core.view.rv.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 修饰竖向列表，上边边界和下边边界值
 */
class RvVerticalFirstEndPadding(val paddingPy: Int, val skipOne: Boolean = false): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val rvSum = parent.adapter?.itemCount ?: 0
        // 只有个，就不处理
        if (skipOne && rvSum == 1) {
            return
        }
        val position = parent.getChildAdapterPosition(view)
        when {
            // An empty adapter, or a view without an adapter position, gets no offsets.
            rvSum <= 0 -> {
                return
            }
            position == 0 -> {
                outRect.top = paddingPy
                // Here position 0 is also the last index, so when rvSum is 1 the later branch
                // would never run.
                if (rvSum == 1) outRect.bottom = paddingPy
            }
            // A single item without skipOne gets both paddings in the position 0 branch.
            position == rvSum - 1 -> {
                outRect.bottom = paddingPy
            }
        }
    }
}
