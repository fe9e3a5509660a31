package com.nortania.modules.platform.push

import com.nortania.modules.mine.business.person.PersonHomeActivity
import com.nortania.sk.host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the launcher: JPush hands the receiver the manifest declares a tapped notification, whose page opens. */
@RunWith(RobolectricTestRunner::class)
class JPushStartTest {
    @get:Rule
    val app = StartedApp()

    @Test
    fun tappedNotificationOpensTheUserPageItNames() {
        val host = app.start()
        host.push("""{"type":"user","value":{"uid":"9"}}""")

        assertEquals(PersonHomeActivity::class.java, host.top?.javaClass)
        assertEquals("9", host.top!!.intent.getStringExtra("uid"))
    }
}
