/*
 * Drives the shop application from the 我的 tab of a started app. pickInTheApplication logs in and
 * serves the entry, the form controls and an image upload reply. It then writes a PNG, readies it
 * in the gallery and taps an image slot and the album action, which leaves the crop page on top.
 * Each image test confirms the crop and checks the upload type and the return to the form. The
 * region tests walk the three-level region picker.
 */
package com.nortania.modules.mine.business.vmanager

import android.graphics.Bitmap
import com.nortania.modules.businesscommon.model.CommonImageModel
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.business.vmanager.page.ApplyWeMediaActivity
import com.nortania.modules.mine.business.vmanager.page.QRCodeSelectImageActivity
import com.nortania.modules.mine.business.vmanager.page.SelectImageActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.host.StartedApp
import com.nortania.sk.host.calls
import com.nortania.sk.host.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/**
 * The shop application's avatar and QR code picked in the gallery, cropped and uploaded; a first application sent with
 * its region.
 */
@RunWith(RobolectricTestRunner::class)
class ApplyImagesTest {
    @get:Rule
    val app = StartedApp()

    @get:Rule
    val folder = TemporaryFolder()

    /** Logged in, on the shop application with a picture ready in the gallery; clicks [slot], then 相册. */
    private fun pickInTheApplication(slot: String): com.nortania.sk.host.Host {
        app.serve("common/config/my-home", """{"list":[{"name":"店主入驻","mark":"MERCHANTS_SETTLE"}],"more":[]}""")
        app.serve("merchant/info/apply-control", """{"area":"1"}""")
        // Every upload in these tests gets this reply, so its path m/p1.png is what the form later
        // sends as qr_code.
        app.serve("common/upload/image", """{"path":"m/p1.png","url":"http://127.0.0.1/p1.png"}""")
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", nickName = "Ann", avatar = CommonImageModel().apply { url = "http://127.0.0.1/a.png" }))
        val picture = File(folder.root, "me.png")
        picture.outputStream().use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val host = app.start()
        host.click("我的")
        host.click("店主入驻")
        host.pick(picture)
        host.click(slot)
        host.click("actionSheetAlbum")
        return host
    }

    @Test
    fun applicationAvatarFromTheGalleryIsUploaded() {
        val host = pickInTheApplication("userHeaderImg")
        assertTrue(host.top is SelectImageActivity)
        host.click("photoViewEnsure")

        assertEquals("avatar", host.calls("/common/upload/image").single().params["type"])
        assertTrue(host.top is ApplyWeMediaActivity)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun regionPickerScrollsToTheProvincesBelowItsFirstScreen() {
        app.serve("common/config/my-home", """{"list":[{"name":"店主入驻","mark":"MERCHANTS_SETTLE"}],"more":[]}""")
        app.serve("merchant/info/apply-control", """{"area":"1"}""")
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", nickName = "Ann"))
        val host = app.start()
        host.click("我的")
        host.click("店主入驻")
        host.click("applyLocationSelector")
        assertFalse(host.shows("广东省"))
        host.scroll("北京市")
        host.click("广东省")
        // Picking a province moves the picker to its city step, which lists 广州市.
        assertTrue(host.shows("请选择市/区") && host.shows("广州市"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h1600dp") // the whole form on one screen: the host taps only what is on screen
    fun firstApplicationWithItsCroppedQrCodeAndRegionIsSent() {
        val host = pickInTheApplication("applyQrFrame")
        assertTrue(host.top is QRCodeSelectImageActivity)
        host.click("photoViewEnsure")

        // The QR slot uploads with type shop_qr, where the avatar slot uses avatar.
        assertEquals("shop_qr", host.calls("/common/upload/image").single().params["type"])
        assertTrue(host.top is ApplyWeMediaActivity)

        // The rest of the form; the region is picked from the divisions the app ships (address.txt).
        host.click("applyInputDesc")
        // The shop description is typed on its own editor and saved before the rest of the form.
        host.type("applyEditView", "球鞋小店")
        host.click("applyEditSave")
        host.type("applyRealName", "王芳")
        host.type("applyCardNumber", "440305199001011234")
        host.type("applyPhone", "13800138000")
        host.click("applyLocationSelector")
        // Each level opens as the latest AlertDialog; its item is clicked by name, and the host
        // settles so the next level's dialog exists before the loop reads it.
        for (name in listOf("广东省", "深圳市", "南山区")) {
            val picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
            picker.clickOnItem(picker.items.indexOfFirst { it == name })
            host.settle()
        }
        host.click("applyButton")

        val apply = host.calls("/merchant/info/apply").single().params
        // Each picked level is sent under its own field, and qr_code carries the uploaded path
        // rather than a URL.
        assertEquals(listOf("广东省", "深圳市", "南山区", "m/p1.png"), listOf(apply["province"], apply["city"], apply["area"], apply["qr_code"]))
    }
}
