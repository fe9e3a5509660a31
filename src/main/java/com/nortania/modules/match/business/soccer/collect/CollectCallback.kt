/*
 * Reports whether a collect or cancel request succeeded, along with its type.
 */
package com.nortania.modules.match.business.soccer.collect

interface CollectCallback {
    fun onCollectResult(success: Boolean, type: Int)
}
