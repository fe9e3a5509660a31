/*
 * Draws a colored vertical bar, lineWidth pixels wide, along the inside right edge of each
 * attached child, beneath the children, and skips the last adapter item.
 */
package com.nortania.core.view.rv.itemdecoration

import android.graphics.Canvas
import android.graphics.Paint

import androidx.recyclerview.widget.RecyclerView

/**
 * 颜色分割线 画的是每个item最右边的竖线（最后一个item除外）
 */
class RvGridItemColorDecoration(val lineWidth: Int, val mColor: Int) : RecyclerView.ItemDecoration() {

    /**
     * Anti-aliased paint whose color is set once from mColor in init.
     */
    private var mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        mPaint.color = mColor
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
                // The skipped one is the last adapter item, not the last view on screen.
                if (parent.getChildAdapterPosition(child) != state.itemCount - 1) {
                    // The bar spans the child's own top to bottom inside its bounds, so it lies
                    // over the item area rather than any offset area.
                    c.drawRect(
                        (child.right - lineWidth).toFloat()
                        , child.top.toFloat()
                        , child.right.toFloat()
                        , child.bottom.toFloat()
                        , mPaint
                    )
                }
        }
    }

}
