/*
 * Receives the tab choices and top-switch flips passed on by EventListSwitchItemVh and
 * SwitchStateListener.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.eventspecial

interface EventSwitchCallback {
    fun onEventLiveSelected()
    fun onTextLiveSelected()
    fun onTopSwitchChanged(selected: Boolean)
}
