/*
 * The drill-down level for one list item. detect searches the holder's itemView for nested
 * RecyclerViews through ComponentDetectUtil. getShowRect reports the itemView's screen position
 * and measured size.
 */
package com.nortania.core.debug.codedetect.component

import android.graphics.Rect
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

class DetectVhPart: DetectComponent<RecyclerView.ViewHolder>() {

    override fun detect(): DetectResultModel? {
        val checkVh = mRefer
        // This is null when no holder is bound or when itemView is a single view rather than a
        // ViewGroup. Both cases end the drill-down.
        val detectRoot = checkVh?.itemView as? ViewGroup
        if (detectRoot != null){
            val roots = Collections.singletonList(detectRoot)
            return ComponentDetectUtil.detectRvs(roots)
        } else {
            return null
        }
    }

    override fun getPartName(): String? {
        return mRefer?.javaClass?.name
    }

    override fun getShowRect(): Rect? {
        val checkVh = mRefer
        if (checkVh != null){
            val container = checkVh.itemView
            if (container != null){
                val locationOnFrame = IntArray(2)
                container.getLocationOnScreen(locationOnFrame)
                // The bounds are recomputed on each call, so the result follows the item's current
                // scroll position.
                return Rect().also { it.set(locationOnFrame[0],locationOnFrame[1],locationOnFrame[0] + container.measuredWidth,locationOnFrame[1] + container.measuredHeight) }
            }
        }
        return null
    }
}
