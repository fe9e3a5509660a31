/*
 * Receives collect-state changes for a match, as per-match or global notifications.
 */
package com.nortania.modules.match.business.basket.collect

interface CollectObserver {
    fun onKeyChanged(matchId: String, state: Int)
    fun onCollectChanged(matchId: String, state: Int)
}
