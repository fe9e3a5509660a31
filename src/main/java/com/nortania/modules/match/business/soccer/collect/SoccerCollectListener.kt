/*
 * Gives both callbacks empty bodies, so subclasses override only the one they need.
 */
package com.nortania.modules.match.business.soccer.collect

abstract class SoccerCollectListener : OnCollectChangeListener {
    override fun onKeyedCollectChanged(key: String, collect: Int) {

    }

    override fun onCollectChanged(key: String, collect: Int) {

    }
}
