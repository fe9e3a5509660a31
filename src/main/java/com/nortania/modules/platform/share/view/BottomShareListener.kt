/*
 * Callbacks for a BottomSharePop's show, dismiss and select events, plus the chosen platform's
 * type string.
 */
package com.nortania.modules.platform.share.view

interface BottomShareListener {
    fun onShow(pop: BottomSharePop)
    fun onDismiss(pop: BottomSharePop)
    fun onSelect(pop: BottomSharePop)
    fun onPlatformSelected(platformType: String)
}
