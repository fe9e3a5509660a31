/*
 * Layout params for DetectResultView children that carry the component a label stands for. The
 * view measures and places each child from that component's show rect, so width and height are not
 * used for sizing.
 */
package com.nortania.core.debug.codedetect.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import com.nortania.core.debug.codedetect.component.DetectComponent

class DetectResultViewLp : ViewGroup.LayoutParams {

    constructor(c: Context?, attrs: AttributeSet?) : super(c, attrs)

    constructor(width: Int, height: Int) : super(width, height)

    constructor(source: ViewGroup.LayoutParams?) : super(source)

    var component: DetectComponent<*>? = null
}
