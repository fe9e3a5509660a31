/*
 * Receives a tapped selection-list row together with its position.
 */
package com.nortania.core.debug.codedetect.view

interface DetectSelectItemCallback {
    fun onItemClick(item: DetectSelectItemPresenter?, position: Int)
}
