/*
 * Starts SelectImageActivity from a plain activity with an upload type and a LiveEventBus key,
 * answers its gallery pick with a 400 by 300 PNG and confirms the crop. The upload goes to
 * common/upload/image with that type. The page then posts a CommonImageUploadResp on the key's
 * channel and finishes. The observer registered first collects that post, so the test reads the
 * result the way the calling page would.
 */
package com.nortania.modules.mine.business.vmanager

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.vmanager.model.CommonImageUploadResp
import com.nortania.modules.mine.business.vmanager.page.SelectImageActivity
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SelectImageActivityTest {
    @get:Rule
    val api = MineApi()

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aPickedPictureIsCroppedUploadedAndHandedToThePage() {
        api.serve("common/upload/image", """{"path":"shop/qr.png","url":"http://127.0.0.1/shop/qr.png"}""")
        val uploads = ArrayList<CommonImageUploadResp>()
        // observeForever needs no lifecycle owner, so the post is collected without an observing
        // page; the same key is passed to startGallery below.
        LiveEventBus.get("page_qr_test", CommonImageUploadResp::class.java).observeForever { uploads.add(it) }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)

        // Any activity can launch the picker; only its next started intent is used.
        val form = Robolectric.buildActivity(Activity::class.java).setup().get()
        SelectImageActivity.startGallery(form, "shop_qr", true, "page_qr_test")
        val activity = Robolectric.buildActivity(SelectImageActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)

        val picture = File(folder.root, "pic.png")
        picture.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        activity.findViewById<View>(R.id.photoViewEnsure).performClick()

        assertTrue(api.idleUntil { uploads.isNotEmpty() })
        assertEquals("shop_qr", api.calls("/common/upload/image").single().params["type"])
        assertEquals(true, uploads[0].upResult)
        // flag echoes the type given to startGallery, and imagePath is the served path.
        assertEquals("shop_qr", uploads[0].flag)
        assertEquals("shop/qr.png", uploads[0].imagePath)
        assertTrue(activity.isFinishing)
    }
}
