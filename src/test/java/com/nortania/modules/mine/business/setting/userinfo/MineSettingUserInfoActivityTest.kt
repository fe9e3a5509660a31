/*
 * Exercises the profile page: its QR row, editing the description on a separate page, and
 * replacing the avatar. The avatar flow opens a chooser dialog, takes the album option and answers
 * the gallery pick with a PNG written to the temporary folder. It then taps the crop page's
 * confirm button, after which the upload to user/avatar/info is recorded. Each child page is built
 * from the intent the profile page started. The final checks read the session's base info, as
 * updated by the served replies.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.setting.userinfo.vhs.MineQrActivity
import com.nortania.modules.mine.clickText
import com.nortania.modules.mine.service.UserLoginManager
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MineSettingUserInfoActivityTest {
    @get:Rule
    val api = MineApi()

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun theQrRowTheProfileShowsOpensTheQrPage() {
        api.logIn()
        // The session carries is_qr_pass and a qr_code before the page opens; the row clicked
        // below is found by its text.
        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", is_qr_pass = "1", qr_code = "http://127.0.0.1/qr.png"))
        val page = Robolectric.buildActivity(MineSettingUserInfoActivity::class.java).setup().get()

        clickText(page.window.decorView, "我的二维码")
        assertEquals(MineQrActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun descriptionAndAvatarAreChangedFromTheProfilePage() {
        api.logIn()
        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", nickName = "Ann", custom_desc = "old"))
        api.serve("user/base/edit", """{"uid":"7","nick_name":"Ann","custom_desc":"keeper"}""")
        api.serve("user/avatar/info", """{"uid":"7","nick_name":"Ann","custom_desc":"keeper","avatar":{"url":"http://127.0.0.1/a.png"}}""")
        val page = Robolectric.buildActivity(MineSettingUserInfoActivity::class.java).setup().get()
        val desc = page.findViewById<TextView>(R.id.userSetInfoDescTv)
        assertEquals("old", desc.text.toString())

        page.findViewById<View>(R.id.userSetInfoDescFrame).performClick()
        // The description editor reuses the settingNameInput and settingNameSave ids of the
        // nickname page.
        val edit = Robolectric.buildActivity(MineSettingDescActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        edit.findViewById<EditText>(R.id.settingNameInput).setText("keeper")
        edit.findViewById<View>(R.id.settingNameSave).performClick()
        assertTrue(api.idleUntil { edit.isFinishing })
        assertEquals("keeper", api.calls("/user/base/edit").single().params["custom_desc"])
        // The profile's label shows the new text once the editor finishes, without the profile
        // being reopened.
        assertEquals("keeper", desc.text.toString())

        // Granted before the tap, so the album choice goes on to the gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        page.findViewById<View>(R.id.userSetInfoAvatarFrame).performClick()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "从手机相册选择")
        val avatar = Robolectric.buildActivity(MineSettingAvatarActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val pick = shadowOf(avatar).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picture = File(folder.root, "me.png")
        // A 300 by 300 red PNG is written so the gallery result points at a real, decodable image.
        picture.outputStream().use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(avatar).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        avatar.findViewById<View>(R.id.photoViewEnsure).performClick()

        assertTrue(api.idleUntil { avatar.isFinishing })
        val upload = api.calls("/user/avatar/info").single().params
        assertEquals("avatar", upload["type"])
        // The recorded image value starts with crop.png, so the cropped file is uploaded, not the
        // picked me.png.
        assertTrue(upload["image"].toString().startsWith("crop.png ("))
        // The session's avatar URL is taken from the served upload reply.
        assertEquals("http://127.0.0.1/a.png", UserLoginManager.instance.baseInfo?.avatar?.url)
    }
}
