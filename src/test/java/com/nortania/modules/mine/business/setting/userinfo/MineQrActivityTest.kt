/*
 * Checks the QR page with a logged-in user whose session holds a QR code and is_apply_merchant
 * "2". It covers the page title, the QR text fetched on opening, the dialog the button opens, and
 * saving an uploaded code. The upload arrives on the page_mine_qr channel of LiveEventBus. The
 * page sends the upload's path to user/base/edit, and the session then holds the URL from the
 * served reply.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.widget.Button
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.setting.userinfo.vhs.MineQrActivity
import com.nortania.modules.mine.business.setting.userinfo.vhs.MineQrFragment
import com.nortania.modules.mine.business.vmanager.model.CommonImageUploadResp
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.mine.visibleTexts
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MineQrActivityTest {
    @get:Rule
    val api = MineApi()

    @Test
    fun qrPageShowsTheCodeAMerchantGetsTheQrTextAndAnUploadedCodeIsSaved() {
        api.logIn()
        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", qr_code = "http://127.0.0.1/qr.png", is_apply_merchant = "2"))
        api.serve("merchant/edit-qr-text", """{"text":"商家的二维码请在店铺资料中修改"}""")
        api.serve("user/base/edit", """{"uid":"7","qr_code":"http://127.0.0.1/qr2.png","is_apply_merchant":"2"}""")
        val activity = Robolectric.buildActivity(MineQrActivity::class.java).setup().get()
        assertEquals("当前二维码", activity.findViewById<TextView>(R.id.myQrTitle).text.toString())
        val fragment = activity.mFragment as MineQrFragment
        // No click has happened yet, so qrText is set by the edit-qr-text fetch made when the page
        // opens.
        assertTrue(api.idleUntil { fragment.qrText != null })

        activity.findViewById<Button>(R.id.myQrBtn).performClick()
        assertTrue(api.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains("商家的二维码请在店铺资料中修改"))

        // the QR picker hands its upload to this page, which saves it as the user's QR code
        LiveEventBus.get("page_mine_qr", CommonImageUploadResp::class.java)
            .post(CommonImageUploadResp().apply { upResult = true; imagePath = "shop/qr2.png"; imageUrl = "http://127.0.0.1/qr2.png" })
        // The wait ends only at two edit-qr-text requests in all, the first from opening; the test
        // then expects the save to be recorded already.
        assertTrue(api.idleUntil { api.calls("/merchant/edit-qr-text").size == 2 })
        // The upload's stored path, not its URL, is what is sent as qr_code.
        assertEquals("shop/qr2.png", api.calls("/user/base/edit").single().params["qr_code"])
        // The session's qr_code comes from the served edit reply, which carries the full URL.
        assertEquals("http://127.0.0.1/qr2.png", UserLoginManager.instance.baseInfo?.qr_code)
    }
}
