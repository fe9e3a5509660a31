/*
 * Tests the image preview popup, which renders a web page and saves it to the gallery as a
 * picture. Two shadows take over the parts Robolectric lacks: RenderedPage gives the WebView a
 * real size and an 800 px page, and Gallery records each inserted image path. open builds, shows
 * and lays out the popup at 1080×1920 and, unless told otherwise, reports the page as fully
 * loaded; click taps a view and drains the main looper. The poster test checks that saving is
 * refused before the page loads, and that once loaded the file is saved, the popup closes and the
 * share is counted.
 */
package com.nortania.modules.platform.share

import android.Manifest
import android.content.ContentResolver
import android.provider.MediaStore
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import com.nortania.core.component.activity.BaseActivity
import com.nortania.modules.platform.share.view.ShareCountType
import com.nortania.modules.platform.share.view.SharePreviewPop
import com.nortania.network.TestApi
import com.nortania.sk.R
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import java.io.File

/**
 * The image preview saves the page as a picture once it has loaded, and counts a poster's share (a post's share runs
 * through the host in CommunityTabTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SharePreviewPopTest.RenderedPage::class, SharePreviewPopTest.Gallery::class])
class SharePreviewPopTest {
    @get:Rule
    val api = TestApi()

    /** The web engine's part, which Robolectric leaves out: the view takes the size and place it is given, the page is 800 px high at scale 1. */
    @Implements(WebView::class)
    class RenderedPage : ShadowWebView() {
        // The real WebView behind this shadow, injected by Robolectric. It is the target of the
        // reflective writes below.
        @RealObject
        lateinit var view: WebView

        // Uses the size part of each measure spec whatever its mode, so EXACTLY 1080 gives a
        // measured width of 1080. setMeasuredDimension is protected final on View, hence the
        // reflective call.
        @Implementation
        protected fun onMeasure(width: Int, height: Int) {
            View::class.java.getDeclaredMethod("setMeasuredDimension", Int::class.java, Int::class.java).apply { isAccessible = true }
                .invoke(view, View.MeasureSpec.getSize(width), View.MeasureSpec.getSize(height))
        }

        // Writes the four bounds fields straight into View so the WebView reports the frame it was
        // laid out with. Returning true reports the frame as changed.
        @Implementation
        protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean {
            listOf("mLeft" to left, "mTop" to top, "mRight" to right, "mBottom" to bottom)
                .forEach { (name, value) -> View::class.java.getDeclaredField(name).apply { isAccessible = true }.setInt(view, value) }
            return true
        }

        @Implementation
        fun getContentHeight() = 800

        @Implementation
        fun getScale() = 1f
    }

    /** The gallery's part (the media provider, which Robolectric has not): it takes in the picture files it is given. */
    @Implements(MediaStore.Images.Media::class)
    class Gallery {
        companion object {
            /**
             * A companion list, so it is shared by every test in the class and is not cleared
             * between them. The single() check in the test depends on one insertion in total.
             */
            val added = ArrayList<String>()

            @JvmStatic
            @Implementation
            fun insertImage(resolver: ContentResolver, imagePath: String, name: String, description: String): String {
                added += imagePath
                return "content://media/external/images/media/${added.size}"
            }
        }
    }

    /**
     * Lazy, so the activity is built on first use, and both popups in a test share it.
     */
    private val activity by lazy { Robolectric.buildActivity(BaseActivity::class.java).setup().get() }

    /**
     * The popup gets the fixed poster id p9, which the count request is expected to carry.
     * Measuring and laying out with exact 1080×1920 specs gives the WebView its size through
     * RenderedPage. With loaded false the progress callback is skipped, so the popup still sees
     * the page as loading.
     */
    private fun open(url: String, type: ShareCountType, loaded: Boolean = true): SharePreviewPop {
        val pop = SharePreviewPop(activity, url, type, "p9")
        pop.showAtLocation(activity.window.decorView, Gravity.NO_GRAVITY, 0, 0)
        pop.contentView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pop.contentView.layout(0, 0, 1080, 1920)
        val web = pop.contentView.findViewById<WebView>(R.id.previewWebView)
        // Progress 100 through the WebView's chrome client is the load-finished signal the popup
        // needs before it will save.
        if (loaded) shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        return pop
    }

    private fun click(pop: SharePreviewPop, id: Int) {
        pop.contentView.findViewById<View>(id).performClick()
        // Idling the main looper runs whatever the click posted, so toasts and dismissal are
        // visible to the asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPosterIsSavedAndCounted() {
        // The save runs with media-image read permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        api.serve("poster/users/share", "{}")
        // This first popup never gets the progress callback, so the save is refused with the
        // still-loading toast.
        click(open("https://m.example.com/poster/7", ShareCountType.SHARE_TYPE_POSTER, loaded = false), R.id.shareIconDownloadFrame)
        assertEquals("图片正在加载中，请耐心等待", ShadowToast.getTextOfLatestToast())

        val poster = open("https://m.example.com/poster/7", ShareCountType.SHARE_TYPE_POSTER)
        click(poster, R.id.shareIconDownloadFrame)
        assertEquals("保存成功，请到相册查看～", ShadowToast.getTextOfLatestToast())
        // Exactly one path reached Gallery, and the file there is non-empty, so the rendered
        // picture was written before insertion.
        assertTrue(File(Gallery.added.single()).length() > 0)
        assertFalse(poster.isShowing)
        // The count request is asynchronous. idleUntil's result is asserted, so a wait that never
        // sees the call fails here.
        assertTrue(api.idleUntil { api.calls("/poster/users/share").isNotEmpty() })
        // The count carries the poster id passed to the popup and the source normal.
        assertEquals(listOf("p9", "normal"), api.calls("/poster/users/share").single().params.let { listOf(it["poster_id"], it["source"]) })
    }
}
