/*
 * Stores an epoch-millisecond timestamp under a caller-given key in MainSpManager preferences,
 * then reports whether that key is missing, zero or more than a day old. Until saveCurrentTime
 * runs for a key, isExpired returns true. All callers share one lazily built instance.
 */
package com.nortania.modules.businessbase.utils

import com.nortania.modules.main.business.MainSpManager
import java.util.Calendar

class MainTabAddImageHelper {
    fun saveCurrentTime(key:String){
        val calendar: Calendar = Calendar.getInstance()
        MainSpManager.instance.prefs.saveParam(key, calendar.timeInMillis)

    }
    fun isExpired(key:String?):Boolean{
        var isExpect = true
        val saveTime = MainSpManager.instance.prefs.getNormalType<Long?>(key, Long::class.java, 0L)

        if (saveTime == null || saveTime == 0L) {
            return isExpect
        }

        val calendar: Calendar = Calendar.getInstance()
        // 距上次保存超过 24 小时视为过期
        isExpect = (calendar.timeInMillis - saveTime) > 86400000
        return isExpect
    }
    companion object{
        val instance : MainTabAddImageHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MainTabAddImageHelper()
        }
    }
}
