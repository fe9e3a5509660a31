/*
 * Limits list items to vertical dragging with swiping disabled, and forwards each drag step to an
 * OnMoveListener as a pair of adapter positions. While an item is held it is raised to elevation
 * and translationZ 10. clearView sets both back to 0 when the drag ends, so a recycled view does
 * not keep the shadow.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.common

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class OddsEditTouchHelper(
    private val listener: OnMoveListener
) : ItemTouchHelper.Callback() {
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // 仅允许拖拽，关闭滑动
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        val swipeFlags = 0
        // With no swipe flags, onSwiped has no work to do.
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning true on every step means the listener must already have moved its data and
        // notified the adapter.
        listener.onMove(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int
    ) {
        // 不处理滑动
    }

    override fun onSelectedChanged(
        viewHolder: RecyclerView.ViewHolder?,
        actionState: Int
    ) {
        // Since swiping is off, any non-idle state here is a drag.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // 拖拽开始时添加阴影效果
            viewHolder?.itemView?.elevation = 10f
            viewHolder?.itemView?.translationZ = 10f
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ) {
        // Resets after the base cleanup, so the zero values are the last ones set.
        super.clearView(recyclerView, viewHolder)
        // 恢复原有状态
        viewHolder.itemView?.elevation = 0f
        viewHolder.itemView?.translationZ = 0f
    }
}
