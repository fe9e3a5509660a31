package com.nortania.modules.main.service.manager

import com.nortania.core.component.application.ApplicationUtil
import com.nortania.modules.main.business.MainSpManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The privacy consent the start is gated on, and the open-day count the channel choice reads. */
@RunWith(RobolectricTestRunner::class)
class AppBaseInfoManagerTest {
    @Before
    fun app() {
        ApplicationUtil.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun onlyAnAcceptedProtocolCountsAsConsent() {
        val manager = AppBaseInfoManager.instance
        manager.markProtocolEnsured()
        assertTrue(manager.isProtocolEnsured)
        // Ends refused: the manager outlives the test, and a later test's MainApplication would start the SDKs.
        manager.markProtocolNotEnsured()
        assertFalse(manager.isProtocolEnsured)
    }

    @Test
    fun openDaysAreCountedOncePerDayAndAtMostSix() {
        val manager = AppBaseInfoManager.instance
        MainSpManager.instance.prefs.remove("reduce_open_count")
        manager.recordOpenDate()
        manager.recordOpenDate()
        assertEquals(1, manager.getOpenCount())

        MainSpManager.instance.prefs.saveParam("reduce_open_count", "d1,d2,d3,d4,d5,d6")
        manager.recordOpenDate()
        assertEquals(6, manager.getOpenCount())
    }
}
