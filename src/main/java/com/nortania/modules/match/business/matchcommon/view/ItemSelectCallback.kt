/*
 * Callback that receives one Int, initPosWhatYouWant, when an area changes.
 */
package com.nortania.modules.match.business.matchcommon.view

interface ItemSelectCallback {
    fun onAreaChanged(initPosWhatYouWant: Int)
}
