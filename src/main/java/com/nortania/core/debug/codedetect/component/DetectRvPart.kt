/*
 * The drill-down level for a RecyclerView. detect wraps the ViewHolder of each attached child in a
 * DetectVhPart, in child-index order. getShowRect reports the list's own on-screen bounds.
 */
package com.nortania.core.debug.codedetect.component

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

class DetectRvPart : DetectComponent<RecyclerView>() {

    override fun detect(): DetectResultModel? {
        val checkRv = mRefer
        if (checkRv != null){
            //找到当前可视化的View
            val sortVhs = ArrayList<DetectComponent<*>>()
            // Only attached children are walked, so items scrolled off screen are missing. An
            // empty list still returns a model, not null.
            for (index in 0..<checkRv.childCount) {
                val vh = checkRv.getChildViewHolder(checkRv.getChildAt(index))
                sortVhs.add(DetectVhPart().also { it.bindRefer(vh) })
            }
            // needSelect stays false here, even when several holders are returned.
            val result = DetectResultModel()
            result.detectResult.addAll(sortVhs)
            return result
        }
        return null
    }

    override fun getPartName(): String? {
        return mRefer?.javaClass?.name
    }

    override fun getShowRect(): Rect? {
        val checkRv = mRefer
        if (checkRv != null){
            val locationOnFrame = IntArray(2)
            checkRv.getLocationOnScreen(locationOnFrame)
            return Rect().also { it.set(locationOnFrame[0],locationOnFrame[1],locationOnFrame[0] + checkRv.measuredWidth,locationOnFrame[1] + checkRv.measuredHeight) }
        }
        return null
    }
}
