package com.nortania.core.view.rv.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nortania.core.device.DpiUtil

/**
 * Both widths are in px, and the vertical one defaults to the horizontal one.
 */
class RvGridItemDecoration(
    val hDividerWidth: Int = DpiUtil.dp2px(6f),

    val vDividerWidth: Int = hDividerWidth
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            val currentIndex = layoutManager.getPosition(view)
            val childTotalCount = layoutManager.itemCount
            // 横向的间距
            // Offsets are taken per column from the full width, so every gap is hDividerWidth.
            // For example, 6px with 3 spans gives the first column right 4, the middle one left 2
            // and right 2, and the last one left 4.
            val column = currentIndex % spanCount
            if (column == 0) {
                // 第一列，只处理一个间距
                outRect.right = hDividerWidth - hDividerWidth / spanCount
            } else if (column == spanCount - 1) {
                // 最后一列在处理一个间距
                outRect.left = column * hDividerWidth / spanCount
            } else {
                //  其他个数
                outRect.left = column * hDividerWidth / spanCount
                outRect.right = hDividerWidth - (column + 1) * hDividerWidth / spanCount
            }
            // 竖向的分割线
            val pong = childTotalCount % spanCount
            // 矫正后的个数
            val rectified = if (pong == 0) childTotalCount else childTotalCount - pong + spanCount
            // 最后面一排不需要竖向的间距
            if (currentIndex < rectified - spanCount) {
                // itemCount is rounded up to a full row. For example, 7 items with 3 spans gives
                // 9, so positions 0 to 5 get a bottom gap and the last row gets none.
                outRect.bottom = vDividerWidth
            }
        }
    }
}
