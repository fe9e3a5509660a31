/*
 * Callbacks an ad item fires when the user taps it or closes it.
 */
package com.nortania.modules.businesscommon.ads

interface AdActionListener {

    fun onClick()
    fun onClose()
}
