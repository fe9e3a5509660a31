package com.nortania.modules.mine.business.login

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.view.CodeInputView
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserLoginActivityTest {
    @get:Rule
    val api = MineApi()

    private fun openWithPhone(phone: String): UserLoginActivity {
        val activity = Robolectric.buildActivity(UserLoginActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.userLoginAgreeBtFrame).performClick()
        activity.findViewById<EditText>(R.id.userLoginPhoneCode).setText(phone)
        return activity
    }

    @Test
    fun phoneAndSmsCodeLogTheUserIn() {
        api.serve("login/mobile/send_code", """{"code":0,"msg":"ok","data":null}""")
        api.serve("login/mobile/login", """{"uid":7,"access_token":"abc","token_type":"Bearer"}""")
        api.serve("user/base/info", """{"uid":"7","nick_name":"Ann"}""")
        val activity = openWithPhone("13800138000")

        activity.findViewById<View>(R.id.userLoginSendCode).performClick()
        assertTrue(api.idleUntil { activity.findViewById<View>(R.id.layoutCodeVerify).visibility == View.VISIBLE })
        assertEquals("13800138000", api.calls("/login/mobile/send_code").single().params["mobile"])

        val code = activity.findViewById<CodeInputView>(R.id.codeVerifyInput)
        (code.getChildAt(0) as EditText).setText("123456")
        assertTrue(api.idleUntil { activity.isFinishing })
        assertEquals("123456", api.calls("/login/mobile/login").single().params["mobile_code"])
        assertTrue(UserLoginManager.instance.isLoggedIn())
        assertEquals("Ann", UserLoginManager.instance.baseInfo?.nickName)
        assertEquals("Bearer abc", UserLoginManager.instance.tokenString)
    }

    @Test
    fun aWrongOrEmptyPhoneNumberIsRefused() {
        assertFalse(UserLoginPhoneInputHelper.isValidPhone(86, ""))
        assertTrue(UserLoginPhoneInputHelper.isValidPhone(1, "2025550100"))
        val activity = openWithPhone("1380013800")
        val send = activity.findViewById<View>(R.id.userLoginSendCode)
        assertFalse(send.isEnabled)

        send.performClick()
        api.idleUntil { false }
        assertTrue(api.calls("/login/mobile/send_code").isEmpty())
        assertEquals(View.VISIBLE, activity.findViewById<LinearLayout>(R.id.layoutPhoneInput).visibility)
    }
}
