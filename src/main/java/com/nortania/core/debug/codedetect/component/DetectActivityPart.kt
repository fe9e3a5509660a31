/*
 * The first drill-down level for an activity. detect prefers the visible fragments of the support
 * fragment manager, and only when the activity hosts no fragments does it search the window's view
 * tree for RecyclerViews. getPartName gives the activity class name, and getShowRect gives the
 * decor view's on-screen bounds.
 */
package com.nortania.core.debug.codedetect.component

import android.graphics.Rect
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import java.util.Collections

class DetectActivityPart: DetectComponent<AppCompatActivity>() {

    override fun detect(): DetectResultModel? {
        val checkAct = mRefer
        if (checkAct != null){
            val fragments = checkAct.supportFragmentManager.fragments
            // When fragments exist but none is visible, the result is null and the decor view is
            // not searched.
            if (fragments.isNotEmpty()) {
                //活动有Fragment托管的就优先去找Fragment
                val result = DetectResultModel()
                val result1 = result.detectResult
                fragments.forEach {
                    if (it.isVisible) {
                        result1.add(DetectFragmentPart().also { part -> part.bindRefer(it) })
                    }
                }
                if (result1.isNotEmpty()){
                    // Selection is requested only when there are two or more visible fragments. A
                    // single fragment comes back with needSelect false.
                    result.needSelect = result1.size > 1
                    return result
                } else{
                    return null
                }
            } else {
                // A decor view that is not a ViewGroup ends detection with null.
                val detectRoot = checkAct.window.decorView as? ViewGroup
                if (detectRoot != null){
                    val roots = Collections.singletonList(detectRoot)
                    return ComponentDetectUtil.detectRvs(roots)
                } else {
                    return null
                }
            }
        }

        return null
    }

    override fun getPartName(): String? {
        return mRefer?.javaClass?.name
    }

    override fun getShowRect(): Rect? {
        val checkAct = mRefer
        if (checkAct != null){
            val container = checkAct.window?.decorView
            if (container != null){
                val locationOnFrame = IntArray(2)
                container.getLocationOnScreen(locationOnFrame)
                // Example: a screen location of (0, 63) with a measured size of 1080×2337 gives
                // Rect(0, 63, 1080, 2400). The measured size is 0 until the first layout pass.
                return Rect().also { it.set(locationOnFrame[0],locationOnFrame[1],locationOnFrame[0] + container.measuredWidth,locationOnFrame[1] + container.measuredHeight) }
            }
        }
        return null
    }
}
