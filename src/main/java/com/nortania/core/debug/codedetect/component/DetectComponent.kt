/*
 * Base for each drill-down level. It holds one referenced object, and detect returns the
 * candidates one level deeper, or null.
 */
package com.nortania.core.debug.codedetect.component

import android.graphics.Rect

abstract class DetectComponent<T> {

    var mRefer: T? = null
    private set

    fun bindRefer(refer: T?){
        this.mRefer = refer
    }

    /**
     * After this, each subclass returns null from detect, getPartName and getShowRect.
     */
    fun onDestroy(){
        mRefer = null
    }

    /**
     * 检测下一层结果
     */
    public abstract fun detect(): DetectResultModel?

    public abstract fun getPartName():String?

    public abstract fun getShowRect(): Rect?
}
