/*
 * Receives a match id and its new collect state after a successful request.
 */
package com.nortania.modules.match.business.soccer.collect

interface OnCollectChangeListener {
    fun onCollectChanged(arenaId: String, state: Int)
    fun onKeyedCollectChanged(arenaId: String, state: Int)
}
