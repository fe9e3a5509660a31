/*
 * Sets staggered grid cell offsets from the adapter position. The column is position modulo
 * spanCount; outer sides get paddingLeft or paddingRight and inner sides get half of
 * gapHorizontal. Every handled cell gets half of gapVertical above and below, so stacked cells end
 * up gapVertical apart, or one less when it is odd. Columns strictly between the first and last
 * match no branch and keep zero offsets.
 */
package com.nortania.core.view.rv.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

// 自定义 StaggeredGridLayoutManager 的分割线
class RvStaggeredGridDecoration(
    val paddingLeft: Int,
    val paddingRight: Int,
    val gapHorizontal: Int,
    val gapVertical: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // 确保是 StaggeredGridLayoutManager
        val layoutManager = parent.layoutManager as? StaggeredGridLayoutManager ?: return
        // 获取列数
        val spanCount = layoutManager.spanCount
        // 获取item的位置
        val position = layoutManager.getPosition(view)
        // 获取item在第几列
        val spanIndex = position % spanCount
        // 设置item的四边间距
        when (spanIndex) {
            0 -> { // 第一列
                // In column 0 only position 0 gets paddingLeft; position 2 and every other
                // position here take half a gap on the left and paddingRight on the right, so both
                // branches set the same values.
                when (position) {
                    0 -> {
                        outRect.left = paddingLeft
                        outRect.right = gapHorizontal / 2
                        outRect.top = gapVertical / 2
                        outRect.bottom = gapVertical / 2
                    }
                    2 -> {
                        outRect.left = gapHorizontal / 2
                        outRect.right = paddingRight
                        outRect.top = gapVertical / 2
                        outRect.bottom = gapVertical / 2
                    }
                    else -> {
                        outRect.left = gapHorizontal / 2
                        outRect.right = paddingRight
                        outRect.top = gapVertical / 2
                        outRect.bottom = gapVertical / 2
                    }
                }
            }
            spanCount - 1 -> { // 最后一列
                // In the last column only position 1 gets paddingRight; the others take
                // paddingLeft on the left. With spanCount 2, position 3 gives spanIndex 1 and
                // lands in else.
                when (position) {
                    1 -> {
                        outRect.left = gapHorizontal / 2
                        outRect.right = paddingRight
                        outRect.top = gapVertical / 2
                        outRect.bottom = gapVertical / 2
                    }
                    else -> {
                        outRect.left = paddingLeft
                        outRect.right = gapHorizontal / 2
                        outRect.top = gapVertical / 2
                        outRect.bottom = gapVertical / 2
                    }
                }
            }
        }

    }

}
