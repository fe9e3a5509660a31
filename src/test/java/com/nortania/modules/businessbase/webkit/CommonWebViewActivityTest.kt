/*
 * Opens the two web pages, CommonWebViewActivity on ArenaWebView and CommonNativeWebViewActivity
 * on ArenaOriginalWebView, with a URL and title in the intent, and checks what each sends with the
 * load. The browser page sends the version, store and Authorization headers and sets matching
 * cookies for the host. The system WebView page sends the version header but carries the token
 * only as a cookie. The @Before logs in with token type Bearer and access token abc, which
 * produces the expected "Bearer abc".
 */
package com.nortania.modules.businessbase.webkit

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.nortania.core.global.BuildInfoState
import com.nortania.modules.businessbase.webkit.activity.CommonNativeWebViewActivity
import com.nortania.modules.businessbase.webkit.activity.CommonWebViewActivity
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import com.tencent.smtt.sdk.CookieManager
import com.nortania.core.component.application.ApplicationUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonWebViewActivityTest {
    private val url = "https://h5.example.com/act/cup"

    @Before
    fun loggedIn() {
        ApplicationUtil.init(RuntimeEnvironment.getApplication())
        // Version 14 and store "store" here are the values the header and cookie checks expect.
        BuildInfoState.init(false, "1.1.9", 14, 0, "com.nortania.sk", "", "", "store", "")
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "abc", tokenType = "Bearer"))
        // This drains the main looper after login, so any tasks it posted have run before a page
        // is opened.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun loggedOut() = UserLoginManager.instance.logout()

    /**
     * key_url gives the URL the page loads and title the text of its title bar, as the assertions
     * below check.
     */
    private fun intent(page: Class<*>) = Intent().setClassName("com.nortania.sk", page.name)
        .putExtra("key_url", url).putExtra("title", "Cup")

    @Test
    fun browserLoadsTheUrlWithAppHeadersAndCookies() {
        val page = Robolectric.buildActivity(CommonWebViewActivity::class.java, intent(CommonWebViewActivity::class.java)).setup().get()
        assertEquals("Cup", page.findViewById<TextView>(R.id.commonWebViewTitle).text.toString())
        // ArenaWebView wraps the real view. Its view is cast to android.webkit.WebView so the
        // Robolectric shadow can report the last loaded URL and headers.
        val web = page.findViewById<ArenaWebView>(R.id.commonWebView).view as android.webkit.WebView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        val headers = shadowOf(web).lastAdditionalHttpHeaders
        assertEquals("14", headers["yx-version"])
        assertEquals("store", headers["yx-download-store"])
        assertEquals("Bearer abc", headers["Authorization"])
        // This reads from the CookieManager imported for the browser page. The system page's test
        // reads from android.webkit.CookieManager instead.
        val cookies = CookieManager.getInstance().getCookie("h5.example.com")
        assertTrue(cookies, cookies.contains("Authorization=Bearer abc"))
        assertTrue(cookies, cookies.contains("yx-version=14"))
    }

    @Test
    fun systemWebViewPageSendsTheTokenAsCookieOnly() {
        val page = Robolectric.buildActivity(CommonNativeWebViewActivity::class.java, intent(CommonNativeWebViewActivity::class.java)).setup().get()
        val web = page.findViewById<ArenaOriginalWebView>(R.id.commonWebView)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertEquals("14", shadowOf(web).lastAdditionalHttpHeaders["yx-version"])
        assertFalse(shadowOf(web).lastAdditionalHttpHeaders.containsKey("Authorization"))
        assertTrue(android.webkit.CookieManager.getInstance().getCookie("h5.example.com").contains("Authorization=Bearer abc"))
    }
}
