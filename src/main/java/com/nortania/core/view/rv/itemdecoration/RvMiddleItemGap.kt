/*
 * Adds a gapWidth offset after each item, to the right in horizontal lists and below in vertical
 * ones, and paints matching bars for vertical lists. getItemOffsets and onDraw ask customHandler
 * about each item through BaseDataAdapter.getItem, so offsets and painted bars line up, and a true
 * answer skips that item's gap. needFirst adds a gap above item 0.
 */
package com.nortania.core.view.rv.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseDataAdapter

/**
 * 间隙值
 *
 * 1. 使用初始化的condition来控制一些元素的是否需要间隙值
 * 2. 使用@customHandler 自定义一些元素是否有间隙值
 */
class RvMiddleItemGap(val gapWidth: Int,
                      val isHorizontal: Boolean,
                      var colorInt: Int? = null,
                      var paddingLeft: Int = 0,
                      var paddingRight: Int = 0,
                      var needLast: Boolean = false,
                      var customHandler: RvMiddleItemGapHandler? = null,
                      var needFirst: Boolean? = false
): RecyclerView.ItemDecoration() {
    /**
     * The color is read from colorInt only when the paint is built, so assigning colorInt later
     * leaves the paint unchanged; null keeps the Paint default.
     */
    private val mPaint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        colorInt?.let {
            color = it
        }
    }
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val total = (parent.adapter?.itemCount ?: 0) - 1
        val position = parent.getChildAdapterPosition(view)
        if (needFirst == true && position == 0) {
            outRect.top = gapWidth
        }
        var _need = false
        (parent.adapter as? BaseDataAdapter<*>)?.apply {
            val t = getItem(position)
            if (t != null) {
                _need = customHandler?.customItemOffsets(t, position) == true
            }
        }
        // Skipping returns before the gap is set, but a top offset that needFirst already gave
        // item 0 stays.
        if (_need) return

        // A view with no adapter position (-1) falls outside the range and gets no gap; with 5
        // items total is 4, so positions 0 to 4 each get one.
        if (position in 0..total) {
            if (isHorizontal) {
                outRect.right = gapWidth
            } else {
                outRect.bottom = gapWidth
            }
        }
        if (needLast && position == total) {
            outRect.bottom = gapWidth
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val total = (parent.adapter?.itemCount ?: 0)
        val maxGapIndex = total - 1
        val list = IntRange(0, maxGapIndex)
        // 水平方向或者没有数据时不绘制
        if (isHorizontal == true || total < 1) return
        val l = paddingLeft.toFloat()
        // Only the painted bar is inset from the canvas edges by paddingLeft and paddingRight;
        // item offsets ignore these paddings.
        val r = (c.width - paddingRight).toFloat()

        parent.apply {
            for (index in 0..childCount) {
                val child = parent.getChildAt(index) ?: continue
                val position = parent.getChildAdapterPosition(child)
                if (needFirst == true && index == 0) {
                    // This bar fills the gapWidth band above the first attached child.
                    c.drawRect(l, child.top - gapWidth.toFloat(), r, child.top.toFloat(), mPaint)
                }

                var _need = false
                (parent.adapter as? BaseDataAdapter<*>)?.apply {
                    val t = getItem(position)
                    if (t != null) {
                        _need = customHandler?.customItemDraw(t, position) == true
                    }
                }
                if (_need) continue

                if (position in list) {
                    // Each bar fills the bottom offset band directly under the child, from
                    // child.bottom down by gapWidth.
                    c.drawRect(l, child.bottom.toFloat(), r, child.bottom + gapWidth.toFloat(), mPaint)
                }
                if (needLast && index == maxGapIndex) {
                    c.drawRect(l, child.bottom.toFloat(), r, child.bottom + gapWidth.toFloat(), mPaint)
                }
            }
        }
    }

    companion object {
        /**
         * 默认全部展示的一个样式
         */
        fun genDefault(context: Context, horizontal: Boolean = false): RvMiddleItemGap {
            // Default style: a 1dp gap with bars inset 16dp on both sides, no first or last gap
            // and no custom handler.
            return RvMiddleItemGap(
                gapWidth = DpiUtil.dp2px(1f),
                isHorizontal = horizontal,
                colorInt = ContextCompat.getColor(context, R.color.c_F5F5F5),
                paddingLeft = DpiUtil.dp2px(16f),
                paddingRight = DpiUtil.dp2px(16f)
            )
        }

    }
}
