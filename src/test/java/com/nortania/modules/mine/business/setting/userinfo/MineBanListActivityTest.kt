/*
 * Lists one blocked user and unblocks them. It checks that the page sends one cancel request and
 * reloads the list, after which the user no longer shows.
 */
package com.nortania.modules.mine.business.setting.userinfo

import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.clickText
import com.nortania.modules.mine.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineBanListActivityTest {
    @get:Rule
    val api = MineApi()

    @Test
    fun aBlockedUserIsListedAndUnblocked() {
        api.serve("user/shield/list", """[{"uid":"9","nick_name":"Bob"}]""")
        api.serve("user/shield/cancel", """{"code":0,"msg":"ok","data":null}""")
        val activity = Robolectric.buildActivity(MineBanListActivity::class.java).setup().get()
        val root = activity.window.decorView
        assertTrue(api.idleUntil { visibleTexts(root).contains("Bob") })

        // The list stub is switched to an empty reply before the tap, so the reload after
        // cancelling returns no users.
        api.serve("user/shield/list", """[]""")
        clickText(root, "解除屏蔽")
        // A second list request shows that the page reloaded after the cancel.
        assertTrue(api.idleUntil { api.calls("/user/shield/list").size == 2 })
        assertEquals(1, api.calls("/user/shield/cancel").size)
        assertTrue(api.idleUntil { !visibleTexts(root).contains("Bob") })
    }
}
