/*
 * Lays items out in a single horizontal row that wraps around. Scrolling past the last item
 * continues with the first, and scrolling before the first continues with the last.
 * onLayoutChildren places items from the left edge until one passes the width. Each scroll then
 * recycles children that will leave the viewport, adds wrapped children on the incoming edge, and
 * shifts every child by the scroll distance. No scroll limit is ever reported, and the scroll
 * vector lets a smooth scroller pick a direction.
 */
package com.nortania.modules.home.business.maintab.tabrec.layoutmanager

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class InfiniteLayoutManager : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {
    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // item 数量不够填充满自身的情况未做处理.
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) {
            return
        }

        // 填充可见元素.
        var offsetX = 0
        // For example, with width 1000 and items 400 wide, children go at 0–400, 400–800 and
        // 800–1200. The third one passes the width, so the loop stops there.
        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val childWidth = getDecoratedMeasuredWidth(child)
            val childHeight = getDecoratedMeasuredHeight(child)
            val rightEdge = offsetX + childWidth
            layoutDecorated(child, offsetX, 0, rightEdge, childHeight)
            offsetX += childWidth
            if (rightEdge > width) {
                break
            }
        }
    }

    /**
     * Positive dx moves content left. Recycling and filling both test where a child will sit after
     * the shift by -dx, so they must run before offsetChildrenHorizontal.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // 回收/填充可见元素
        recycleOffscreenViews(dx, recycler)
        fillViews(dx, recycler)

        // 移动 item 以实现滚动.
        offsetChildrenHorizontal(dx * -1)
        // Returning dx unchanged reports the whole distance as consumed, so RecyclerView never
        // meets an edge.
        return dx
    }

    /**
     * 对滚动方向一侧的边缘进行循环填充.
     *
     * 向左滚动时在当前最后一个子元素后添加新的 View 元素, 向右滚动时在当前第一个子元素前添加.
     */
    private fun fillViews(dx: Int, recycler: RecyclerView.Recycler) {
        if (dx > 0) {
            // 对未滚动的右边缘进行填充.
            while (true) {
                val lastChild = getChildAt(childCount - 1) ?: return
                // Stops once the last child's right edge after the shift is beyond the width. For
                // example, right 1100 with dx 50 gives 1050, which is past 1000.
                if (lastChild.right - dx > width) {
                    // Too far
                    return
                }
                // A position after the last adapter item wraps to 0. With 5 items, a last child at
                // 4 brings in position 0.
                var adapterPosition = getPosition(lastChild)
                val child: View?
                // 循环填充.
                child = if (adapterPosition == itemCount - 1) {
                    recycler.getViewForPosition(0)
                } else {
                    recycler.getViewForPosition(++adapterPosition)
                }
                addView(child)
                measureChildWithMargins(child, 0, 0)
                val childWidth = getDecoratedMeasuredWidth(child)
                val childHeight = getDecoratedMeasuredHeight(child)
                // The new child is placed in pre-shift coordinates, right against the old last
                // child. The later offset moves it along with the others.
                val left = lastChild.right
                layoutDecorated(child, left, 0, left + childWidth, childHeight)
            }
        } else {

            // 对未滚动到的左边缘进行填充.
            while (true) {
                val firstChild = getChildAt(0) ?: return
                // Mirrors the right edge: filling stops once the first child's left edge after the
                // shift would be below 0.
                if (firstChild.left - dx < 0) {
                    // Too far
                    break
                }
                var adapterPosition = getPosition(firstChild)
                val child: View?
                // 循环填充.
                child = if (adapterPosition == 0) {
                    recycler.getViewForPosition(itemCount - 1)
                } else {
                    recycler.getViewForPosition(--adapterPosition)
                }
                // Inserting at index 0 keeps child order equal to screen order, which the
                // getChildAt(0) and getChildAt(childCount - 1) lookups rely on.
                addView(child, 0)
                measureChildWithMargins(child, 0, 0)
                val childWidth = getDecoratedMeasuredWidth(child)
                val childHeight = getDecoratedMeasuredHeight(child)
                val right = firstChild.left
                layoutDecorated(child, right - childWidth, 0, right, childHeight)
            }
        }
    }

    /**
     * 回收不可见的 Item，达到重复利用的目的
     */
    private fun recycleOffscreenViews(dx: Int, recycler: RecyclerView.Recycler) {
        // Iterating downward keeps removals from shifting the indexes still to be visited.
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i) ?: return
            if (dx > 0) {
                // 移除并回收向左滚动时不可见的元素(rect from right < 0)
                if (child.right - dx < 0) {
                    removeAndRecycleViewAt(i, recycler)
                }
            } else {
                if (child.left - dx > width) {
                    // 移除并回收向右滚动时不可见的元素(rect from left > layout width).
                    removeAndRecycleViewAt(i, recycler)
                }
            }
        }
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0) {
            return null
        }
        // childCount > 0 guarantees there is a child at index 0.
        val firstChildPos = getPosition(getChildAt(0)!!)
        // Compares only the target with the first child's adapter position, ignoring the wrap. A
        // target of 2 with a first child at 5 gives -1, meaning leftward.
        val direction = if (targetPosition < firstChildPos) -1 else 1
        return PointF(direction.toFloat(), 0f)
    }
}
