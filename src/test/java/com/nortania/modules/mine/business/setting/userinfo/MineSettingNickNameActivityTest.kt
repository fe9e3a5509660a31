/*
 * Saves a new nickname from its page: the typed name is sent as nick_name to user/base/edit, the
 * page finishes, and the session takes the name from the served reply.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.view.View
import android.widget.EditText
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineSettingNickNameActivityTest {
    @get:Rule
    val api = MineApi()

    @Test
    fun aNewNicknameIsSavedOnTheServerAndInTheSession() {
        api.logIn("Ann")
        api.serve("user/base/edit", """{"uid":"7","nick_name":"Annie"}""")
        val activity = Robolectric.buildActivity(MineSettingNickNameActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.settingNameInput).setText("Annie")
        activity.findViewById<View>(R.id.settingNameSave).performClick()

        // Both checks are read only after the page finishes, which happens after the save returns.
        assertTrue(api.idleUntil { activity.isFinishing })
        assertEquals("Annie", api.calls("/user/base/edit").single().params["nick_name"])
        // The session's name comes from the reply, which here matches the typed one.
        assertEquals("Annie", UserLoginManager.instance.baseInfo?.nickName)
    }
}
