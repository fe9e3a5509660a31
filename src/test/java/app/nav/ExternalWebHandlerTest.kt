/*
 * Checks ExternalWebHandler against a Robolectric activity whose shadow records each started
 * intent. An external_web=1 link opens through an ACTION_VIEW intent with the same Uri and
 * completes with 200. An external_web=0 link is passed on. A link that nothing can open completes
 * with 404. One callback serves all three calls, so result holds the latest code.
 */
package app.nav

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExternalWebHandlerTest {
    private val page = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun onlyExternalWebLinksGoToTheSystemBrowser() {
        var passedOn = false
        var result: Int? = null
        val callback = object : UriCallback {
            override fun onNext() { passedOn = true }
            override fun onComplete(resultCode: Int) { result = resultCode }
        }
        val link = "https://h5.example.com/topic/1?external_web=1"
        ExternalWebHandler().handle(UriRequest(page, link), callback)
        val started = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse(link), started.data)
        assertEquals(200, result)

        ExternalWebHandler().handle(UriRequest(page, "https://h5.example.com/topic/1?external_web=0"), callback)
        assertTrue(passedOn)
        assertNull(shadowOf(page).nextStartedActivity)

        // With no browser on the device the request completes as not found, and nothing throws.
        shadowOf(page.application).checkActivities(true)
        // checkActivities(true) makes Robolectric throw when no activity resolves the intent, so
        // this call reaches the handler's failure path.
        ExternalWebHandler().handle(UriRequest(page, link), callback)
        assertEquals(404, result)
    }
}
