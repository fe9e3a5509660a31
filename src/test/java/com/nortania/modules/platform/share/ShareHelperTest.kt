/*
 * Runs the article share flow from ShareHelper to the server callback. toShare fetches the share
 * config for the page and its params, opens the share panel as a popup, and the WeChat icon hands
 * the config's title to JShare. The share callback is expected only after WeChat's reply arrives
 * through WXEntryActivity with errCode 0, not when the share starts. Both endpoints are served
 * before anything runs.
 */
package com.nortania.modules.platform.share

import android.Manifest
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.wechat.Wechat
import com.nortania.modules.businesscommon.article.action.ShareHelper
import com.nortania.network.TestApi
import com.nortania.sk.R
import com.nortania.sk.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An article shared to WeChat from the share panel; WeChat's success reply sends the share callback request. */
@RunWith(RobolectricTestRunner::class)
class ShareHelperTest {
    @get:Rule
    val api = TestApi()

    @Test
    fun articleSharedToWechatIsReportedWhenWechatReplies() {
        api.serve("common/config/share", """{"title":"德比前瞻","text":"双方近况","url":"https://m.example.com/article/detail?id=7"}""")
        api.serve("extend/vbean-callback/share-article", "{}")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // lastParams is static state on JShareInterface, so it outlives a single test. Clearing it
        // keeps an earlier share from satisfying the wait below.
        JShareInterface.lastParams = null

        ShareHelper().apply { setActivity(activity) }
            .toShare("article_detail", mapOf("article_id" to "7"), "https://m.example.com/article/detail?id=7", "7")
        // The test holds no reference to the panel, so it finds it as the application's latest
        // popup window.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.shareIconWechatFrame).performClick()
        api.idleUntil { JShareInterface.lastParams != null }

        // The page params reach the server serialized inside one params value, so the check looks
        // for the JSON fragment rather than a separate article_id key.
        assertTrue(api.calls("/common/config/share").single().params["params"].toString().contains("\"article_id\":\"7\""))
        assertEquals(Wechat.Name, JShareInterface.lastPlatform)
        assertEquals("德比前瞻", JShareInterface.lastParams.title)
        // At this point the share has started but WeChat has not answered, so no callback should
        // have been sent.
        assertTrue(api.calls("/extend/vbean-callback/share-article").isEmpty())

        // WeChat answers the share through the app's entry activity.
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().onResp(SendMessageToWX.Resp().apply { errCode = 0 })
        api.idleUntil { api.calls("/extend/vbean-callback/share-article").isNotEmpty() }
        assertEquals("POST", api.calls("/extend/vbean-callback/share-article").single().method)
    }
}
