/*
 * Builds the message WeChat would deliver, starts WXEntryActivity with it, then feeds the intent
 * that activity started into MainTabActivity and checks which page that starts in turn. Each hop
 * is read from Robolectric's record of started activities rather than by running the next screen,
 * and the main page is only created, never resumed. The same URL must come through both hops,
 * first as the extMsg extra, then as key_url.
 */
package com.nortania.sk.wxapi

import android.app.Activity
import app.shell.core.base.router.AppNavHandler
import com.nortania.core.component.activity.GlobalActivityMonitorDelegate
import com.nortania.modules.businessbase.webkit.activity.CommonWebViewActivity
import com.nortania.modules.main.business.maintab.MainTabActivity
import com.nortania.network.TestApi
import com.sankuai.waimai.router.Router
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** WeChat opens the app with a message; the entry activity hands its extMsg to the main page, which opens it. */
@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    @get:Rule
    val api = TestApi()

    @Test
    fun aMessageFromWechatOpensTheMainPageWhichOpensItsLink() {
        // Installed first, so the SDK finds WeChat on the device with the signature it checks.
        WeChatApp.install()
        // Registers the activity monitor and gives the router a plain host activity, so routing
        // from the main page has both in place.
        GlobalActivityMonitorDelegate.getInstance().delegate(RuntimeEnvironment.getApplication(), null)
        Router.init(AppNavHandler(Robolectric.buildActivity(Activity::class.java).setup().get()))
        // message() wraps the bundle the lambda writes in WeChat's token, content, version,
        // package and checksum extras; here the bundle is a ShowMessageFromWX request whose
        // messageExt holds the link.
        val fromWechat = WeChatApp.message(WXEntryActivity::class.java) {
            ShowMessageFromWX.Req().apply {
                message = WXMediaMessage(WXAppExtendObject().apply { extInfo = "news" }).apply { messageExt = "https://h5.example/news/9" }
            }.toBundle(it)
        }
        // setup() runs the entry activity through resume, so its start of the main page and its
        // finish have already happened.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, fromWechat).setup().get()
        val main = shadowOf(entry).nextStartedActivity
        assertEquals(MainTabActivity::class.java.name, main.component?.className)
        assertEquals("https://h5.example/news/9", main.getStringExtra("extMsg"))
        assertTrue(entry.isFinishing)

        // Only create() runs, so the web page has to be started from onCreate itself.
        val page = Robolectric.buildActivity(MainTabActivity::class.java, main).create()
        val web = shadowOf(page.get()).nextStartedActivity
        assertEquals(CommonWebViewActivity::class.java.name, web.component?.className)
        assertEquals("https://h5.example/news/9", web.getStringExtra("key_url"))
        // Destroyed so the created page does not outlive the test.
        page.destroy()
    }
}
