/*
 * Adds the match web tab to a host activity with a page URL. It checks that the WebView loads that
 * URL, and that one post on the "key_subscribe_combo_success" event bus channel makes it reload
 * once.
 */
package com.nortania.modules.match.detail

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.match.business.matchcommon.detail.page.web.PageMatchWebFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Match web tab: the tab's H5 page is loaded, and a combo subscription reloads it. */
@RunWith(RobolectricTestRunner::class)
class PageMatchWebFragmentTest {

    @Test
    fun tabPageLoadsAndReloadsAfterSubscription() {
        ApplicationUtil.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PageMatchWebFragment()
        // The third argument is the URL the WebView is expected to load. The other arguments are
        // passed as they stand.
        fragment.setPageParams(CommonTabModel("intel", "情报"), null, "https://h5.example/match/intel?id=3001", "3001", "1")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The load can only be seen after the main looper has run the fragment's posted work.
        shadowOf(Looper.getMainLooper()).idle()

        // getPageWebView() wraps the WebView, so its view is cast to reach Robolectric's shadow,
        // which records loads and reloads.
        val web = shadowOf(fragment.getPageWebView()!!.view as android.webkit.WebView)
        assertEquals("https://h5.example/match/intel?id=3001", web.lastLoadedUrl)
        LiveEventBus.get<Any>("key_subscribe_combo_success").post("")
        shadowOf(Looper.getMainLooper()).idle()
        // One post on the channel gives exactly one reload.
        assertEquals(1, web.reloadInvocations)
    }
}
