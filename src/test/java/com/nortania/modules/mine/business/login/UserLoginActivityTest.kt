/*
 * Drives the login page through four paths: phone with SMS code, a refused phone number, the
 * one-key entry and WeChat sign-in. It checks the requests recorded by MineApi and the session
 * UserLoginManager ends with. Each test serves canned replies for the paths it expects, acts on
 * the page, and waits with idleUntil for a visible result. Every page opened through open() is
 * tracked so it can be torn down afterwards.
 */
package com.nortania.modules.mine.business.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.view.CodeInputView
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import com.nortania.sk.wxapi.WXEntryActivity
import com.nortania.sk.wxapi.WeChatApp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserLoginActivityTest {
    @get:Rule
    val api = MineApi()

    // Pages are closed after each test: one left open would still take the WeChat replies of the next.
    private val pages = ArrayList<ActivityController<*>>()

    /**
     * Each controller is taken through pause, stop and destroy, in lifecycle order.
     */
    @After
    fun closePages() = pages.forEach { it.pause().stop().destroy() }

    /**
     * With no intent, the page is built from a default one. The controller is added to pages
     * before the activity is returned.
     */
    private fun open(intent: Intent? = null) = Robolectric.buildActivity(UserLoginActivity::class.java, intent).setup().also { pages += it }.get()

    private fun openWithPhone(phone: String): UserLoginActivity {
        val activity = open()
        // The agreement frame is clicked before any login button in these tests.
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
        // The code entry layout becoming visible shows that the send-code request went through.
        assertTrue(api.idleUntil { activity.findViewById<View>(R.id.layoutCodeVerify).visibility == View.VISIBLE })
        assertEquals("13800138000", api.calls("/login/mobile/send_code").single().params["mobile"])

        // Six digits set into the first cell of the code view are enough to send the login request
        // and finish the page.
        val code = activity.findViewById<CodeInputView>(R.id.codeVerifyInput)
        (code.getChildAt(0) as EditText).setText("123456")
        assertTrue(api.idleUntil { activity.isFinishing })
        assertEquals("123456", api.calls("/login/mobile/login").single().params["mobile_code"])
        assertTrue(UserLoginManager.instance.isLoggedIn())
        assertEquals("Ann", UserLoginManager.instance.baseInfo?.nickName)
        // tokenString joins token_type and access_token with a space, so "Bearer" and "abc" give
        // "Bearer abc".
        assertEquals("Bearer abc", UserLoginManager.instance.tokenString)
    }

    @Test
    fun aWrongOrEmptyPhoneNumberIsRefused() {
        assertFalse(UserLoginPhoneInputHelper.isValidPhone(86, ""))
        // The accepted length depends on the country code: a ten-digit number passes with code 1.
        assertTrue(UserLoginPhoneInputHelper.isValidPhone(1, "2025550100"))
        val activity = openWithPhone("1380013800")
        val send = activity.findViewById<View>(R.id.userLoginSendCode)
        // "1380013800" has only ten digits, so sending stays disabled.
        assertFalse(send.isEnabled)

        send.performClick()
        // The result is ignored. The call only lets any request the click might have queued run
        // before the test asserts that none was sent.
        api.idleUntil { false }
        assertTrue(api.calls("/login/mobile/send_code").isEmpty())
        assertEquals(View.VISIBLE, activity.findViewById<LinearLayout>(R.id.layoutPhoneInput).visibility)

        // A paste runs to eleven digits at most, and a digit of a full number can be typed over.
        val phone = activity.findViewById<EditText>(R.id.userLoginPhoneCode)
        // Ten digits plus three pasted ones would make thirteen. Only the first pasted "0" is
        // kept, which gives eleven.
        phone.text.insert(10, "000")
        assertEquals("13800138000", phone.text.toString())
        assertTrue(send.isEnabled)
        phone.text.replace(10, 11, "9")
        assertEquals("13800138009", phone.text.toString())
    }

    @Test
    fun oneKeyLoginIsNotOfferedWithoutACarrierSignInSoThePhoneLoginPageStays() {
        UserLoginActivity.startFromContext()
        // startFromContext starts the page from the application context, so the launched intent is
        // found on the application's shadow.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertTrue(intent.getBooleanExtra(UserLoginActivity.extraKey, false))
        val activity = open(intent)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutPhoneInput).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutCodeVerify).visibility)
        assertFalse(activity.isFinishing)
        // No one-key login request is made, and the page stays on phone input instead of
        // finishing.
        assertTrue(api.calls("/login/one-key/login").isEmpty())
    }

    /** WeChat's answer to a login request, sent to the app's entry activity. */
    private fun wechatReply(code: String, state: String): Intent = WeChatApp.message(WXEntryActivity::class.java) {
        // Writes a SendAuth response with the given code and state into the extras of an intent
        // for the WeChat entry page.
        SendAuth.Resp().apply { this.code = code; this.state = state }.toBundle(it)
    }

    @Test
    fun wechatButtonAsksWechatAndOnlyTheReplyWithTheRequestsStateLogsIn() {
        WeChatApp.install()
        api.serve("login/wechat/login", """{"uid":7,"access_token":"wx","token_type":"Bearer"}""")
        api.serve("user/base/info", """{"uid":"7","nick_name":"Ann"}""")
        val activity = open()
        activity.findViewById<View>(R.id.userLoginAgreeBtFrame).performClick()
        activity.findViewById<View>(R.id.userLoginWechat).performClick()
        // The activity started by the WeChat click is built as the entry page that receives the
        // replies.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val ask = WeChatApp.lastRequest()!!
        assertEquals("snsapi_userinfo", ask.getStringExtra("_wxapi_sendauth_req_scope"))
        // The outgoing request's state is kept, so the reply below can carry the matching value.
        val state = ask.getStringExtra("_wxapi_sendauth_req_state")!!

        // A reply whose state differs from the request's is refused with the failure toast, and no
        // login request is sent.
        entry.newIntent(wechatReply("c0", "forged"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast())
        assertTrue(api.calls("/login/wechat/login").isEmpty())

        // A fresh entry page that receives the matching state triggers the login with code "c1"
        // and closes the login page.
        Robolectric.buildActivity(WXEntryActivity::class.java, wechatReply("c1", state)).setup()
        assertTrue(api.idleUntil { activity.isFinishing })
        assertEquals("c1", api.calls("/login/wechat/login").single().params["code"])
        assertTrue(UserLoginManager.instance.isLoggedIn())
        assertEquals("Bearer wx", UserLoginManager.instance.tokenString)
    }
}
