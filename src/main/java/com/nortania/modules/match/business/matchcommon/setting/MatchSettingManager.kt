/*
 * Loads the match filter state and a basket query parameter object from preferences once, when the
 * synchronized lazy singleton is first used, and falls back to default-constructed objects when
 * nothing is stored. saveMatchSetting writes JSON under the key read at startup but leaves the
 * in-memory matchSetting unchanged.
 */
package com.nortania.modules.match.business.matchcommon.setting

import com.nortania.core.sp.PreferencesUtil
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.match.business.matchcommon.model.MatchFilterState
import com.nortania.modules.match.business.matchcommon.model.MatchQueryParams
import kotlin.LazyThreadSafetyMode

/**
 * 赛事设置
 */
class MatchSettingManager {

    var matchSetting: MatchFilterState?
        private set

    private val preferences: PreferencesUtil = MainSpManager.instance.prefs
    private var basketSetting: MatchQueryParams?

    init {
        val setting =
            preferences.getObjectFromJson("match_setting_key", MatchFilterState::class.java)
        // A missing or unreadable entry gives a fresh default state, so matchSetting is non-null
        // after init despite its nullable type.
        matchSetting = if (setting == null) {
            MatchFilterState()
        } else {
            setting
        }
        val basketSetting =
            preferences.getObjectFromJson(
                "match_basket_setting_key",
                MatchQueryParams::class.java
            )
        this.basketSetting = if (basketSetting == null) {
            MatchQueryParams()
        } else {
            basketSetting
        }
    }

    fun saveMatchSetting(setting: MatchFilterState?) {
        preferences.saveObjectAsJson("match_setting_key", setting)
    }

    companion object {

        /**
         * SYNCHRONIZED makes concurrent first accesses share one instance, so preferences are read
         * once.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MatchSettingManager() }
        val instance by lazyInstance
    }
}
