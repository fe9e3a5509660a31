/*
 * Callback fired when the user picks text live or event live.
 */
package com.nortania.modules.match.business.basket.detail.liveevent

/**
 * 描述：切换文字直播/事件直播
 */
interface SwitchTabListener {
    fun onEventLiveSelected()
    fun onTextLiveSelected()
}
