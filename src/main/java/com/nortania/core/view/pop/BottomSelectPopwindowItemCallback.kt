/*
 * Receives the tapped entry when a bottom popup row is clicked.
 */
package com.nortania.core.view.pop

interface BottomSelectPopwindowItemCallback {

    fun onItemClick(item: BottomSelectPopwindowItem)

}
