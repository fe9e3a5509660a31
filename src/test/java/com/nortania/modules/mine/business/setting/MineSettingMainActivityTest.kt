/*
 * Opens settings for a logged-in user and checks the listed items. It then confirms logout in the
 * dialog and checks three things: the session ends, exactly one logout request is sent, and the
 * logged-in items are hidden.
 */
package com.nortania.modules.mine.business.setting

import android.view.View
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.clickText
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.mine.visibleTexts
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MineSettingMainActivityTest {
    @get:Rule
    val api = MineApi()

    @Test
    fun settingsListTheirItemsAndLogoutEndsTheSession() {
        api.logIn()
        api.serve("user/logout/token", """{"code":0,"msg":"ok","data":null}""")
        val activity = Robolectric.buildActivity(MineSettingMainActivity::class.java).setup().get()
        // The logout view is held so its visibility can still be read after logging out.
        val logout = activity.findViewById<View>(R.id.settingLogout)
        // The result is ignored. The call only lets pending work run before the items are read.
        api.idleUntil { false }
        assertTrue(visibleTexts(activity.window.decorView).containsAll(listOf("设置", "个人设置", "账户设置", "屏蔽管理", "清除缓存", "用户协议", "隐私政策")))

        logout.performClick()
        api.idleUntil { ShadowDialog.getLatestDialog() != null }
        // The dialog's confirm button is found by its label and tapped through its clickable
        // ancestor.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        assertTrue(api.idleUntil { !UserLoginManager.instance.isLoggedIn() })
        assertEquals(1, api.calls("/user/logout/token").size)
        assertTrue(api.idleUntil { logout.visibility == View.GONE })
        // Like the logout button, the "账户设置" item is hidden once the user is logged out.
        assertFalse(visibleTexts(activity.window.decorView).contains("账户设置"))
    }
}
