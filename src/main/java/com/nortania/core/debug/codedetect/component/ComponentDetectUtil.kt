/*
 * Finds RecyclerViews under the given roots with a breadth-first search. It does not go inside a
 * RecyclerView it finds, so lists nested in its items are left for the next drill-down level.
 */
package com.nortania.core.debug.codedetect.component

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.LinkedList

/**
 * 对应的检测工具
 */
object ComponentDetectUtil {

    /**
     * Returns null instead of an empty model when no RecyclerView is found, so callers can treat
     * null as the end of the drill-down.
     */
    fun detectRvs(initItems:List<ViewGroup>): DetectResultModel? {
        val result = DetectResultModel()
        val result1 = result
        val tempQueue = LinkedList<View>()
        initItems.forEach {
            // A root that is itself a RecyclerView is recorded like any other list.
            if (it is RecyclerView) {
                result1.detectResult.add(DetectRvPart().also { part -> part.bindRefer(it) })
            } else {
                tempQueue.offer(it)
            }
        }
        while (!tempQueue.isEmpty()) {
            // Only ViewGroups are ever queued, so this cast always succeeds.
            val item = tempQueue.poll() as? ViewGroup
            if (item != null) {
                for (index in 0..<item.childCount) {
                    val subItem = item.getChildAt(index)
                    // Example: a LinearLayout that holds a RecyclerView and a FrameLayout adds one
                    // DetectRvPart, and the FrameLayout is searched on a later pass.
                    if (subItem is RecyclerView){
                        result1.detectResult.add(DetectRvPart().also { it.bindRefer(subItem) })
                    } else if (subItem is ViewGroup) {
                        tempQueue.offer(subItem)
                    }
                }
            }
        }
        if (result1.detectResult.isNotEmpty()){
            return result1
        } else {
            return null
        }
    }
}
