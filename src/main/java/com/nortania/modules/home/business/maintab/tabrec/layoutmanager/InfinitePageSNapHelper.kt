/*
 * Pager-style snapping for the wrapping row. It takes the parent's target snap position, maps any
 * position at or past itemCount back to 0, and logs the result.
 */
package com.nortania.modules.home.business.maintab.tabrec.layoutmanager

import android.util.Log
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class InfinitePageSNapHelper : PagerSnapHelper() {
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
        var position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        val count = layoutManager?.itemCount!!
        // With 5 items, a parent result of 5 becomes 0. Negative results pass through unchanged.
        if (position >= count) {
            position = 0
        }
        Log.i("TAG", "------------position：$position")
        return position
    }
}
