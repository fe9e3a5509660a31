/*
 * Creates and caches one FontManager and two Typeface objects loaded from the bundled assets
 * alternate.ttf and friends_font.ttf. Each is built on the first read of its companion property,
 * and the synchronized lazy makes concurrent first reads share one object.
 */
package com.nortania.modules.match.business.matchcommon.font

import android.graphics.Typeface
import com.nortania.core.component.application.ApplicationUtil

/**
 * 字体管理
 */
class FontManager {

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FontManager() }
        private val alternateLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Typeface.createFromAsset(ApplicationUtil.getGlobalContext()?.assets, "alternate.ttf")
        }
        private val friendsFontLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Typeface.createFromAsset(ApplicationUtil.getGlobalContext()?.assets, "friends_font.ttf")
        }

        val instance: FontManager by instanceLazy
        val alternate: Typeface by alternateLazy
        val friendsFont: Typeface by friendsFontLazy
    }

}
