/*
 * Sets grid cell offsets so the outer columns sit paddingLeft and paddingRight from the
 * RecyclerView edges, and inner edges get half of gapHorizontal each. Every cell also gets
 * gapVertical below it. It does nothing unless the layout manager is a GridLayoutManager.
 */
package com.nortania.core.view.rv.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RvGridDecoration(
    val paddingLeft: Int,
    val paddingRight: Int,
    val gapHorizontal: Int,
    val gapVertical: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            // The column is the adapter position modulo spanCount; with 3 spans, position 4 gives
            // 1 and takes the middle branch.
            val spanIndex = layoutManager.getPosition(view) % spanCount
            when (spanIndex) {
                // With spanCount 1 every cell matches here first, so paddingRight is never
                // applied.
                0 -> {
                    outRect.left = paddingLeft
                    outRect.right = gapHorizontal / 2
                    outRect.bottom = gapVertical
                }
                spanCount - 1 -> {
                    outRect.left = gapHorizontal / 2
                    outRect.right = paddingRight
                    outRect.bottom = gapVertical
                }
                else -> {
                    outRect.left = gapHorizontal / 2
                    outRect.right = gapHorizontal / 2
                    outRect.bottom = gapVertical
                }
            }
        }

    }
}
