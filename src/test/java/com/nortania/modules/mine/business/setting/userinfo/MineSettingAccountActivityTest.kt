/*
 * Covers the account page and the pages it starts: binding a phone number, binding and unbinding
 * WeChat, and deleting the account. Each test logs in and puts a UserBaseInfoModel into the
 * session. It then opens the page through open, which records the controller so closePages can end
 * its lifecycle. Child pages are built from the account page's next started intent. The session
 * state checked at the end is what the served replies carried.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.nortania.modules.main.business.maintab.MainTabActivity
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import com.nortania.sk.wxapi.WXEntryActivity
import com.nortania.sk.wxapi.WeChatApp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The account page (账户设置): bind a phone number, bind and unbind WeChat, delete the account. */
@RunWith(RobolectricTestRunner::class)
class MineSettingAccountActivityTest {
    @get:Rule
    val api = MineApi()

    // Pages are closed after each test: one left open would still take the WeChat replies of the next.
    private val pages = ArrayList<ActivityController<*>>()

    @After
    fun closePages() = pages.forEach { it.pause().stop().destroy() }

    private fun open() = Robolectric.buildActivity(MineSettingAccountActivity::class.java).setup().also { pages += it }.get()

    /**
     * The info is set after logging in and before the page is built, so the page starts from it.
     */
    private fun openAccount(info: UserBaseInfoModel): MineSettingAccountActivity {
        api.logIn()
        UserLoginManager.instance.updateBaseInfo(info)
        return open()
    }

    @Test
    fun aPhoneNumberIsBoundWithItsSmsCodeAndAShortNumberCannotAskForOne() {
        api.serve("user/bind-mobile/send-code", """{"code":0,"msg":"ok","data":null}""")
        api.serve("user/bind-mobile/save", """{"uid":"7","bound_phone":true}""")
        val account = openAccount(UserBaseInfoModel(uid = "7"))
        account.findViewById<View>(R.id.tvModifyPhone).performClick()
        // Building from the intent the account page started keeps whatever extras it passed.
        val bind = Robolectric.buildActivity(MineBindMobileActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
        val phone = bind.findViewById<EditText>(R.id.userLoginPhoneCode)
        val send = bind.findViewById<View>(R.id.userLoginSendCode)
        // With ten digits the send button stays off; eleven digits, as below, turn it on.
        phone.setText("1380013800")
        assertFalse(send.isEnabled)

        phone.setText("13800138000")
        assertTrue(send.isEnabled)
        send.performClick()
        // The countdown shows once the send-code request has gone out with the typed number as
        // mobile.
        assertTrue(api.idleUntil { bind.findViewById<View>(R.id.countdownView).visibility == View.VISIBLE })
        assertEquals("13800138000", api.calls("/user/bind-mobile/send-code").single().params["mobile"])

        bind.findViewById<EditText>(R.id.et_code).setText("123456")
        bind.findViewById<View>(R.id.tvSubmitPhone).performClick()
        assertTrue(api.idleUntil { bind.isFinishing })
        val save = api.calls("/user/bind-mobile/save").single().params
        // The prefix 86 is never typed, so the page supplies it; toString lets it match whatever
        // type it is sent as.
        assertEquals(listOf("86", "13800138000", "123456"), listOf(save["mobile_prefix"].toString(), save["mobile"], save["mobile_code"]))
        // boundPhone comes from bound_phone in the served save reply.
        assertEquals(true, UserLoginManager.instance.baseInfo?.boundPhone)
    }

    @Test
    fun wechatIsBoundWithTheCodeWechatRepliesAndCanBeUnbound() {
        WeChatApp.install()
        api.serve("user/bind-wechat/save", """{"uid":"7","bound_phone":true,"bound_wechat":true}""")
        api.serve("user/unbind-wechat/save", """{"uid":"7","bound_phone":true,"bound_wechat":false}""")
        val account = openAccount(UserBaseInfoModel(uid = "7", boundPhone = true, boundWechat = false))
        val wechat = account.findViewById<TextView>(R.id.tvWxToBind)
        assertEquals("绑定", wechat.text.toString())

        wechat.performClick()
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(account).nextStartedActivity).setup()
        // The state of the page's auth request is read back and copied into the reply, so the
        // reply matches that request.
        val state = WeChatApp.lastRequest()!!.getStringExtra("_wxapi_sendauth_req_state")
        // A second entry page receives the SendAuth reply carrying code c9, the way a message from
        // WeChat arrives.
        Robolectric.buildActivity(WXEntryActivity::class.java, WeChatApp.message(WXEntryActivity::class.java) {
            SendAuth.Resp().apply { code = "c9"; this.state = state }.toBundle(it)
        }).setup()
        // The label turns to 解绑 once the bind request with that code returns bound_wechat true.
        assertTrue(api.idleUntil { wechat.text.toString() == "解绑" })
        assertEquals("c9", api.calls("/user/bind-wechat/save").single().params["code"])
        assertEquals(true, UserLoginManager.instance.baseInfo?.boundWechat)

        // A fresh page opens from the session, where boundWechat is now true, so the same row
        // unbinds; the first page stays open until closePages.
        val again = open()
        again.findViewById<View>(R.id.tvWxToBind).performClick()
        assertTrue(api.idleUntil { again.findViewById<TextView>(R.id.tvWxToBind).text.toString() == "绑定" })
        assertEquals(1, api.calls("/user/unbind-wechat/save").size)
        assertEquals(false, UserLoginManager.instance.baseInfo?.boundWechat)
    }

    @Test
    fun deletingTheAccountLogsOutAndOpensTheMainPage() {
        api.serve("user/delete/account", """{"code":0,"msg":"ok","data":null}""")
        val account = openAccount(UserBaseInfoModel(uid = "7"))
        account.findViewById<View>(R.id.settingDeleteAccountBtn).performClick()
        val void = Robolectric.buildActivity(MineVoidAccountActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
        void.findViewById<View>(R.id.voidAccountBtn).performClick()

        // Once the delete request returns, the void page finishes, the session is logged out and
        // the main tab page is started from it.
        assertTrue(api.idleUntil { void.isFinishing })
        assertEquals(1, api.calls("/user/delete/account").size)
        assertFalse(UserLoginManager.instance.isLoggedIn())
        assertEquals("注销账号成功", ShadowToast.getTextOfLatestToast())
        assertEquals(MainTabActivity::class.java.name, shadowOf(void).nextStartedActivity.component?.className)
    }
}
