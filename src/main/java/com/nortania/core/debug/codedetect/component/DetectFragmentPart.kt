/*
 * The drill-down level for a fragment, and the same pattern as the activity level. Child fragments
 * from childFragmentManager are checked first. Only when there are none is the fragment's root
 * view searched for RecyclerViews. Bounds come from that root view.
 */
package com.nortania.core.debug.codedetect.component

import android.graphics.Rect
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.util.Collections

class DetectFragmentPart : DetectComponent<Fragment>() {

    override fun detect(): DetectResultModel? {
        val checkFragment = mRefer
        if (checkFragment != null){
            val fragments = checkFragment.childFragmentManager.fragments
            // When child fragments exist but none is visible, the result is null and the
            // fragment's own view is not searched.
            if (fragments.isNotEmpty()) {
                //有Fragment托管的就优先去找Fragment
                val result = DetectResultModel()
                val result1 = result.detectResult
                fragments.forEach {

                    // isVisible holds only for a fragment that is added, not hidden, and has an
                    // attached, visible view, so hidden tabs are skipped.
                    if (it.isVisible) {
                        result1.add(DetectFragmentPart().also { part -> part.bindRefer(it) })
                    }
                }
                if (result1.isNotEmpty()){
                    // For example, three visible child fragments set needSelect to true, while one
                    // sets it to false.
                    result.needSelect = result1.size > 1
                    return result
                } else{
                    return null
                }
            } else {
                // view is null before the fragment creates its view and after the view is
                // destroyed. A root that is not a ViewGroup also ends detection with null.
                val detectRoot = checkFragment.view as? ViewGroup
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
        val checkFragment = mRefer
        if (checkFragment != null){
            val container = checkFragment.view
            if (container != null){
                val locationOnFrame = IntArray(2)
                container.getLocationOnScreen(locationOnFrame)
                // The rectangle runs from the view's screen position across its measured size. A
                // view that has not been laid out yet gives a zero-size rectangle.
                return Rect().also { it.set(locationOnFrame[0],locationOnFrame[1],locationOnFrame[0] + container.measuredWidth,locationOnFrame[1] + container.measuredHeight) }
            }
        }
        return null
    }
}
