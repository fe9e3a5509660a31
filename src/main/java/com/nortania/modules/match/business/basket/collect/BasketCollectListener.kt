/*
 * Base observer with empty default bodies, so subclasses override only the notifications they
 * need.
 */
package com.nortania.modules.match.business.basket.collect

abstract class BasketCollectListener : CollectObserver {
    override fun onKeyChanged(matchId: String, state: Int) {}
    override fun onCollectChanged(matchId: String, state: Int) {}
}
