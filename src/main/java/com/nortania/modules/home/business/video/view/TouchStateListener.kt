/*
 * TouchSensorFrameLayout reports true on finger down and false on up or cancel.
 */
package com.nortania.modules.home.business.video.view

interface TouchStateListener {
    fun onPressStateChanged(pressed: Boolean)
}
