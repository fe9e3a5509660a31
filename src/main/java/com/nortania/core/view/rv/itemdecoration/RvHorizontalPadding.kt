/*
 * Gives every item paddingPx on its right side and gives the first item paddingPx on its left
 * side; paddingRight replaces the first item's right side when it is set.
 */
package com.nortania.core.view.rv.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 只处理RecyclerView的左边边界值 & PaddingRight
 *
 */
class RvHorizontalPadding(val paddingPx: Int, val paddingRight: Int? = null): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val rvSum = parent.adapter?.itemCount ?: 0
        val position = parent.getChildAdapterPosition(view)
        when {
            rvSum <= 0 -> {
                return
            }
            // A view with no adapter position (-1) also lands here and gets the right offset.
            position != 0 -> {
                outRect.right = paddingPx
            }
            else -> {
                outRect.left = paddingPx
                outRect.right = paddingRight ?: paddingPx
            }
        }
    }
}
