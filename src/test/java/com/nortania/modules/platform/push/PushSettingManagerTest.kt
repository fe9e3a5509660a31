/*
 * Drives the PushSettingManager singleton against a JPushInterface whose state fields the test
 * reads and sets directly. Turning push off is expected to stop JPush and be saved, so a later
 * initPush stops it again. Turning always-push off is expected to set every day of the week with
 * hours 8 to 23. updatePushStatusRemote(false) is expected to POST push 0 to the unregister
 * endpoint.
 */
package com.nortania.modules.platform.push

import com.nortania.network.TestApi

import cn.jpush.android.api.JPushInterface
import com.nortania.modules.platform.push.manager.PushSettingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Push on/off and the time window go to JPush and are kept; the state is reported to the server. */
@RunWith(RobolectricTestRunner::class)
class PushSettingManagerTest {
    @get:Rule
    val api = TestApi()

    @Test
    fun pushOffStopsJPushIsKeptAndReported() {
        api.serve("user/push/unregister", "{}")
        val manager = PushSettingManager.instance
        manager.initPush(RuntimeEnvironment.getApplication())
        // initPush is expected to initialise JPush without stopping it while push is still
        // enabled.
        assertTrue(JPushInterface.initialized)
        assertFalse(JPushInterface.stopped)

        manager.disablePush()
        assertTrue(JPushInterface.stopped)
        assertFalse(manager.isPushEnabled())
        // The next start applies the saved flag again.
        JPushInterface.stopped = false
        // initPush is called again after the test resets the flag, so stopped being true here
        // comes from the saved off setting.
        manager.initPush(RuntimeEnvironment.getApplication())
        assertTrue(JPushInterface.stopped)

        manager.setAlwaysPush(false)
        // Days 0 through 6 cover the whole week, so the limited window differs only in hours.
        assertEquals(setOf(0, 1, 2, 3, 4, 5, 6), JPushInterface.pushDays)
        assertEquals(8 to 23, JPushInterface.pushStartHour to JPushInterface.pushEndHour)
        assertFalse(manager.isAlwaysPush())

        manager.updatePushStatusRemote(false)
        api.idleUntil { api.calls("/user/push/unregister").isNotEmpty() }
        val call = api.calls("/user/push/unregister").single()
        assertEquals("POST", call.method)
        // The param is compared via toString, so either a number or a string 0 passes.
        assertEquals("0", call.params["push"].toString())
    }
}
