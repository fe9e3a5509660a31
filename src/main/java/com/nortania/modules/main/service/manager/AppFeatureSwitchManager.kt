/*
 * Decides from a switch response whether a feature stays enabled for this build's channel, and
 * records that a response has been applied.
 */
package com.nortania.modules.main.service.manager

import com.nortania.core.global.BuildInfoState

class AppFeatureSwitchManager {

    companion object {
        // 提供单例访问实例（延迟加载）
        val instance: AppFeatureSwitchManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AppFeatureSwitchManager() }
    }

    private var loaded = false
    /**
     * Stays true until applySwitches finds the channel in the live-soccer list.
     */
    private var enabled = true

    /**
     * Each field is a comma-separated channel list, and only the live-soccer list sets enabled: it
     * is false when the list contains CHANNEL_NAME exactly, with no trimming. A null response
     * still marks loaded and sets enabled true.
     */
    fun applySwitches(resp: AppFeatureSwitchResp?) {
        loaded = true
        val channelName = BuildInfoState.CHANNEL_NAME
        var hasTab = false
        var hasLive = false
        var hasOdds = false
        var tabArray: List<String>? = null
        var liveArray: List<String>? = null
        var oddsArray: List<String>? = null
        try {
            val tab = resp?.hideMatchTab
            if (tab != null) {
                tabArray = tab!!.split(",")
            }
            val live = resp?.hideMatchLiveSoccer
            if (live != null) {
                liveArray = live!!.split(",")
            }
            val odds = resp?.hideMatchOdds
            if (odds != null) {
                oddsArray = odds!!.split(",")
            }
        } catch (e: Exception) {
            // 解析失败时沿用已解析出的结果
        }
        hasTab = tabArray != null && tabArray.contains(channelName)
        hasLive = liveArray != null && liveArray.contains(channelName)
        hasOdds = oddsArray != null && oddsArray.contains(channelName)
        enabled = !hasLive
    }

    fun isLoaded(): Boolean = loaded

    fun isEnabled(): Boolean = enabled
}
