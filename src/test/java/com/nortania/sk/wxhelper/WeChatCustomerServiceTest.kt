/*
 * Routes one customer-service link twice from a plain activity: first with WeChat absent,
 * expecting the install toast, then with WeChat installed, expecting one provider query and no
 * activity start.
 */
package com.nortania.sk.wxhelper

import android.app.Activity
import android.os.Looper
import app.nav.SpecialUrlRouter
import com.nortania.sk.wxapi.WeChatApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The /special/weixin/kf link asks WeChat to open the customer-service chat it names. */
@RunWith(RobolectricTestRunner::class)
class WeChatCustomerServiceTest {
    /**
     * The chat url is percent-encoded here but must reach WeChat decoded, while corp_id passes
     * through as given.
     */
    private val link = "https://m.example.com/special/weixin/kf?corp_id=ww1&url=https%3A%2F%2Fwork.weixin.qq.com%2Fkfid%2Fkf7"

    @Test
    fun customerServiceLinkAsksWechatForTheChatAndWithoutWechatAsksToInstallIt() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        SpecialUrlRouter.route(page, link)
        // Runs the work posted to the main thread so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast())

        WeChatApp.install()
        SpecialUrlRouter.route(page, link)
        val chat = WeChatApp.queries.filter { it.first.path == "/openCustomerServiceChat" }
        assertEquals(listOf(WxApiHelper.getAppId(), "ww1", "https://work.weixin.qq.com/kfid/kf7"), chat.single().second)
        // The chat request travels only through the provider query, so nothing may have been
        // started in WeChat.
        assertTrue(WeChatApp.lastRequest() == null)
    }
}
