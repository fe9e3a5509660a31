/*
 * Callback that receives the index of a newly selected tab.
 */
package com.nortania.modules.match.business.soccer.detail.view

interface SessionSwitchListener {
    fun onTabSelected(index: Int)
}
