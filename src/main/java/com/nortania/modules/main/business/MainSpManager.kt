/*
 * Holds a single lazily created instance, built under synchronization, whose prefs field is a
 * PreferencesUtil over the "main_cache" store; only this class can replace it.
 */
package com.nortania.modules.main.business

import com.nortania.core.sp.PreferencesUtil

class MainSpManager private constructor() {
    var prefs: PreferencesUtil = PreferencesUtil.newInstance("main_cache")
        private set

    companion object {
        val instance: MainSpManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MainSpManager()
        }
    }
}
