/*
 * Draws a sticky title header over a RecyclerView that uses a LinearLayoutManager. On each
 * onDrawOver it asks the adapter for the header item of the first visible position, builds and
 * binds a new ItemDetailLiveEventTitleVh, measures it through layoutPinView, and draws it on the
 * canvas, shifted up when the next row pushes into it. It then stores the drawn area and the
 * header's adapter position in pinnedBounds and pinnedPosition, which PinnedHeaderSource exposes,
 * so both reflect the last draw pass. Until setAdapter is given an adapter, no header is drawn.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.pinhead

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.modules.match.business.basket.detail.liveevent.textevent.ItemDetailLiveEventTitlePresenter
import com.nortania.modules.match.business.basket.detail.liveevent.textevent.ItemDetailLiveEventTitleVh

class TextEventItemDecoration : RecyclerView.ItemDecoration(), PinnedHeaderSource {

    private var adapter: PinHeadAdapter? = null

    /**
     * Null until the first header is drawn, so a pass with no header before that leaves it null
     * rather than zeroed.
     */
    private var pinnedBounds: Rect? = null
    /**
     * A value of -1 means no header is pinned.
     */
    private var pinnedPosition: Int = -1

    /**
     * 将顶置部分的 View 撑开
     * 然后使用 canvas 将这部分画上
     */
    private fun layoutPinView(pinView: View, recyclerView: RecyclerView) {
        // 当 View 已经撑开时，不需要再重新布局
        if (!pinView.isLayoutRequested) {
            return
        }

        // 使用 RecyclerView 已经使用过的 LayoutParams
        val layoutParams = pinView.layoutParams
        // Margins and height are read only from RecyclerView.LayoutParams, so for any other params
        // the view is left unmeasured.
        if (layoutParams !is RecyclerView.LayoutParams) {
            return
        }

        // 撑开 pinHeadView
        val pinWidth = recyclerView.measuredWidth - layoutParams.leftMargin - layoutParams.rightMargin
        // Width is exact. Height is exact only for a positive fixed value; MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) both fall to UNSPECIFIED, so the content decides.
        pinView.measure(
            View.MeasureSpec.makeMeasureSpec(pinWidth, View.MeasureSpec.EXACTLY),
            if (layoutParams.height > 0)
                View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY)
            else
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The view is laid out at the origin because onDrawOver places it with a canvas translate.
        pinView.layout(0, 0, pinView.measuredWidth, pinView.measuredHeight)
    }

    override fun getPinnedPosition() = pinnedPosition

    override fun getPinnedBounds() = pinnedBounds

    fun setAdapter(adapter: PinHeadAdapter?) {
        this.adapter = adapter
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // With no children there is nothing to pin, and the pinned state keeps its previous
        // values.
        if (parent.childCount <= 0) {
            return
        }
        // With any other layout manager nothing is drawn, and the previous pinned state stays.
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return

        // 获取在屏幕显示的第一个 item 在 adapter 中的位置
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        // 根据第一个 item 的位置，找到它所属的 pinHeadView 位置
        val firstVisibleItem = adapter?.getPinItem(firstVisiblePosition) as? ItemDetailLiveEventTitlePresenter ?: run {
            // 没有悬浮头部的 Item
            pinnedBounds?.set(0, 0, 0, 0)
            pinnedPosition = -1
            return@onDrawOver
        }

        // pinHeadView 需要偏移的高度，
        // 当下一个头部接近pinHeadView时，需要将偏移量变成负值，使它整体向上滑动
        var translationY = 0
        // Example: if the next row's top is 30 and its height is 80, translationY is -50 and the
        // header slides up by 50. If its top is 80 or more, the header stays at 0.
        if (adapter?.hasPinHead(firstVisiblePosition) == true) {
            // 根据第一个 item 所在的 pinHeadView 找到下一个 item 的 view
            layoutManager.findViewByPosition(firstVisiblePosition + 1)?.let {
                // 当这个 view 小于 pinHeadView 的高度时，
                // 说明下一个 pinHeadView 已经顶上来了，需要使 pinHeadView 滑动
                translationY = if (it.top < it.measuredHeight) {
                    it.top - it.measuredHeight
                } else {
                    0
                }
            }
        }

        // 使用 RendererViewHolder 渲染出 pinHeadView
        val pinVH = ItemDetailLiveEventTitleVh(parent.context, parent)
        pinVH.onBind(firstVisibleItem, -1)
        val pinHeadView = pinVH.itemView
        layoutPinView(pinVH.itemView, parent)

        // 将 pinHeadView 画到屏幕上
        val canvasSaveId: Int = c.save()
        c.translate(0f, translationY.toFloat())
        c.clipRect(0, 0, parent.width, pinHeadView.measuredHeight)
        pinHeadView.draw(c)
        c.restoreToCount(canvasSaveId)
        
        // The Rect is created once and reused on later passes.
        if (pinnedBounds == null) { pinnedBounds = Rect() }
        // The bottom edge is the visible part of the header, for example -50 + 80 = 30.
        pinnedBounds?.set(
            0,
            0,
            parent.width,
            translationY + pinHeadView.measuredHeight
        )
        // This falls back to -1 when the adapter is null or has no position for the item.
        pinnedPosition = adapter?.getPinPosition(firstVisibleItem) ?: -1
    }

}
