/*
 * Passes JSON extras to JPushReceiver.onNotifyMessageOpened and follows what happens next. The
 * receiver starts MainTabActivity, and the main page, once created from that intent, starts the
 * page named by the extras' type. Each main page built is kept in mains and destroyed after the
 * test. The last test starts the main page with a JMessageExtra extra whose n_extras field holds
 * the same JSON as an escaped string, and expects a match with sport_id 3 to start nothing.
 */
package com.nortania.modules.platform.push

import android.app.Activity
import app.shell.core.base.router.AppNavHandler
import cn.jpush.android.api.NotificationMessage
import com.nortania.core.component.activity.GlobalActivityMonitorDelegate
import com.nortania.modules.businessbase.webkit.activity.CommonWebViewActivity
import com.nortania.modules.main.business.maintab.MainTabActivity
import com.nortania.modules.platform.push.jpush.JPushReceiver
import com.nortania.network.TestApi
import com.sankuai.waimai.router.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * An opened JPush notification brings the running app's main page up with the notification's
 * extras, which open the page of their type. /ball_circle/detail has no page in the app.
 */
@RunWith(RobolectricTestRunner::class)
class JPushReceiverTest {
    @get:Rule
    val api = TestApi()
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Activity tracking is set up on the application before any receiver call.
        GlobalActivityMonitorDelegate.getInstance().delegate(app, null)
        // Router is initialised around a bare built Activity before each test.
        Router.init(AppNavHandler(Robolectric.buildActivity(Activity::class.java).setup().get()))
    }

    /**
     * Controllers of every main page built are kept so tearDown can destroy them.
     */
    private val mains = ArrayList<ActivityController<MainTabActivity>>()

    @After
    fun tearDown() {
        mains.forEach { it.destroy() }
    }

    /** Opens the notification with [extras] and the main page the way the system then starts it. */
    private fun open(extras: String): Activity {
        JPushReceiver().onNotifyMessageOpened(app, NotificationMessage().apply { notificationExtras = extras })
        // The receiver is called with the application as context, so its started intent is read
        // off the application's shadow.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainTabActivity::class.java.name, intent.component!!.className)
        // Only create is run, and the main page is expected to act on the extras at that point.
        // The controller is kept for tearDown.
        return Robolectric.buildActivity(MainTabActivity::class.java, intent).create().also { mains += it }.get()
    }

    @Test
    fun linkNotificationOpensTheLinkInTheAppsBrowser() {
        val main = open("""{"type":"link","value":{"url":"https://h5.example/news/9"}}""")
        val web = shadowOf(main).nextStartedActivity
        assertEquals(CommonWebViewActivity::class.java.name, web.component!!.className)
        // The link's url is expected under the key_url extra of the web page.
        assertEquals("https://h5.example/news/9", web.getStringExtra("key_url"))
    }

    @Test
    fun matchArticleAndUserNotificationsOpenTheirPages() {
        // Each call builds a fresh main page and returns the first activity it started.
        fun opened(extras: String) = shadowOf(open(extras)).nextStartedActivity
        val match = opened("""{"type":"match","value":{"sport_id":"1","match_id":"5"}}""")
        // Type match with sport_id 1 is expected to open the soccer detail page, and match_basket
        // with sport_id 2 the basketball one. Target classes are named as strings.
        assertEquals("com.nortania.modules.match.business.soccer.detail.MatchSoccerDetailActivity", match.component!!.className)
        assertEquals("5", match.getStringExtra("match_id"))
        assertEquals("com.nortania.modules.match.business.basket.detail.MatchBasketDetailActivity",
            opened("""{"type":"match_basket","value":{"sport_id":"2","match_id":"6"}}""").component!!.className)
        val article = opened("""{"type":"article","value":{"article_id":"7","article_url":"https://m.example.com/article/detail?article_id=7"}}""")
        assertEquals("com.nortania.modules.businesscommon.article.detailnative.page.NativeArticleDetailActivity", article.component!!.className)
        // The article page receives article_url exactly as it appears in the extras.
        assertEquals("https://m.example.com/article/detail?article_id=7", article.getStringExtra("article_url"))
        // A user notification passes its uid on as the uid extra.
        assertEquals("8", opened("""{"type":"user","value":{"uid":"8"}}""").getStringExtra("uid"))
    }

    @Test
    fun vendorChannelExtrasAreReadFromTheirNestedJson() {
        // n_extras is itself a JSON string, so its inner quotes are escaped inside the outer JSON.
        val main = Robolectric.buildActivity(MainTabActivity::class.java, android.content.Intent(app, MainTabActivity::class.java)
            .putExtra("JMessageExtra", """{"n_extras":"{\"type\":\"link\",\"value\":{\"url\":\"https://h5.example/news/10\"}}"}""")).create().also { mains += it }.get()
        assertEquals("https://h5.example/news/10", shadowOf(main).nextStartedActivity.getStringExtra("key_url"))
        // A match with sport_id 3 is expected to start no page, so nextStartedActivity is null.
        assertNull(shadowOf(open("""{"type":"match","value":{"sport_id":"3","match_id":"5"}}""")).nextStartedActivity)
    }
}
