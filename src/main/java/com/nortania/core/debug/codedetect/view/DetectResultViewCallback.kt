/*
 * Receives the component behind a label tapped in DetectResultView.
 */
package com.nortania.core.debug.codedetect.view

import com.nortania.core.debug.codedetect.component.DetectComponent

interface DetectResultViewCallback {
    fun onDisplayClick(item: DetectComponent<*>?)
}
