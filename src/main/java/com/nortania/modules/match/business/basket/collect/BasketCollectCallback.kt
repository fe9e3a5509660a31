/*
 * Callback reporting whether a collect toggle succeeded, with the requested state.
 */
package com.nortania.modules.match.business.basket.collect

interface BasketCollectCallback {
    fun onResult(success: Boolean, state: Int)
}
