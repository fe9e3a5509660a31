/*
 * Tests ApplyPresenter on its own with a recording ApplyView: loading the form, submitting a new
 * application, and a refused edit. The fake view appends one event per callback and keeps the
 * control bean and the shop it was given. Each test can therefore check both the callbacks and the
 * data the presenter passed. Requests go to MineApi's served endpoints and are read back by path.
 */
package com.nortania.modules.mine.business.vmanager

import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.vmanager.model.ApplyControlRequestBean
import com.nortania.modules.mine.business.vmanager.model.ApplyShopModel
import com.nortania.modules.mine.business.vmanager.model.AreaProvince
import mine.vmanager.presenter.ApplyPresenter
import mine.vmanager.view.ApplyView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplyPresenterTest {
    @get:Rule
    val api = MineApi()

    private val events = ArrayList<String>()
    private var control: ApplyControlRequestBean? = null
    private var shop: ApplyShopModel? = null
    private val view = object : ApplyView {
        override fun showAreas(areas: List<AreaProvince>?) { events.add("areas") }
        override fun showShop(shop: ApplyShopModel?) { this@ApplyPresenterTest.shop = shop; events.add("shop") }
        override fun onApplySuccess() { events.add("success") }
        override fun showError(msg: String) { events.add("error:$msg") }
        override fun showControlBean(requestBean: ApplyControlRequestBean?) { control = requestBean; events.add("control") }
    }

    @Test
    fun anApplicationLoadsItsFormControlsAndIsSubmittedWithItsFields() {
        api.serve("merchant/info/apply-control", """{"area":"1","address":"","card_img":"1","consignee_card":""}""")
        api.serve("merchant/info/apply", """{"code":0,"msg":"ok","data":null}""")
        // Here false goes to the constructor and to submitApply's first argument, and the
        // submission reaches merchant/info/apply; the other test passes true to both and reaches
        // merchant/info/edit.
        val presenter = ApplyPresenter(RuntimeEnvironment.getApplication(), false).apply { attachView(view) }
        presenter.loadAll()
        // Only the number of view callbacks is awaited, not their order.
        assertTrue(api.idleUntil { events.size == 3 })
        assertEquals("1", control?.area)
        assertNull(shop)
        assertTrue(api.calls("/merchant/base").isEmpty())

        presenter.submitApply(false, "Ann", "Ann's shop", "icon.png", "desc", "Ann Lee", "110101199001011234",
            "Beijing", "Beijing", "Chaoyang", "front.png", "back.png", null, "qr.png", null, "13800138000")
        assertTrue(api.idleUntil { events.contains("success") })
        val sent = api.calls("/merchant/info/apply").single().params
        // Values pair with the names list by position: for example, the tenth argument, Chaoyang,
        // is sent as area, while the province, city and description arguments go unchecked.
        assertEquals(listOf("Ann", "Ann's shop", "icon.png", "Ann Lee", "110101199001011234", "Chaoyang", "front.png", "back.png", "qr.png", "13800138000"),
            listOf("nick_name", "merchant_name", "icon_url", "real_name", "card_number", "area", "card_img_front", "card_img_back", "qr_code", "mobile").map { sent[it] })
    }

    @Test
    fun aRefusedApplicationShowsTheServersMessage() {
        api.serve("merchant/info/edit", """{"code":4001,"msg":"身份证号有误","data":null}""")
        val presenter = ApplyPresenter(RuntimeEnvironment.getApplication(), true).apply { attachView(view) }
        presenter.submitApply(true, "Ann", null, "icon.png", "desc", null, "1", null, null, null, null, null, null, "qr.png", null, "13800138000")
        assertTrue(api.idleUntil { events.isNotEmpty() })
        // The served code is non-zero, so the presenter hands the server's msg to showError and
        // nothing else reaches the view.
        assertEquals(listOf("error:身份证号有误"), events)
        assertEquals(1, api.calls("/merchant/info/edit").size)
    }
}
