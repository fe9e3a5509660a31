/*
 * Drives WalletActivity against served wallet replies. It waits for the tier list, taps the 60百科币
 * tier, checks that the tapped tier's box gets a different fill, confirms in the dialog and
 * inspects the recorded pay request. It then hands a WeChat pay response straight to
 * WXPayEntryActivity and reads what arrives on the app_wx_pay_result LiveEventBus channel.
 * serveWallet runs before the activity is built, so the replies are in place when the page asks
 * for them.
 */
package com.nortania.modules.mine.business.wallet

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.wallet.page.WalletActivity
import com.nortania.modules.mine.clickText
import com.nortania.modules.mine.visibleTexts
import com.nortania.sk.R
import com.nortania.sk.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WalletActivityTest {
    @get:Rule
    val api = MineApi()

    /**
     * Serves the same three wallet replies used by the presenter test, except that both tiers here
     * have a reward_amount of 0.
     */
    private fun serveWallet() {
        api.serve("wallet/recharge/config", """{"explain_text":"1元=10百科币","list":[{"id":"c1","recharge_amount":"60","reward_amount":"0","money":"6"},{"id":"c2","recharge_amount":"300","reward_amount":"0","money":"30"}]}""")
        api.serve("wallet/base/index", """{"usable_balance":"120"}""")
        api.serve("wallet/recharge/chanel", """["wechat_pay"]""")
    }

    /** Fill colour of each recharge tier's box, by its coin text. */
    private fun tierFills(root: View): Map<String, Int?> {
        val out = HashMap<String, Int?>()
        fun walk(v: View) {
            if (v.id == R.id.config_recharge_layout) {
                // Each tier box's background is cast to GradientDrawable. The entry is null when
                // that drawable has no ColorStateList set, and the coin text of each box is the
                // key.
                out[v.findViewById<TextView>(R.id.recharge_v_count).text.toString()] = (v.background as GradientDrawable).color?.defaultColor
            }
            // Depth-first over the whole view tree. Two boxes with the same coin text would leave
            // only the last one visited in the map.
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    @Test
    fun weChatPayRechargeAsksForPayParamsAndAnUnpaidReplyIsReported() {
        api.logIn()
        serveWallet()
        // Served before the tap, so the request sent after 立即充值 is pressed gets a reply.
        api.serve("wallet/recharge/pay", """{"appid":"wx1","partnerid":"p","prepayid":"pp","noncestr":"n","timestamp":"1","package":"Sign=WXPay","sign":"s"}""")
        val results = ArrayList<String>()
        // observeForever needs no lifecycle owner, so every value posted on the channel during the
        // test is collected in order.
        LiveEventBus.get("app_wx_pay_result", String::class.java).observeForever { results.add(it) }
        val activity = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        val root = activity.window.decorView
        assertTrue(api.idleUntil { visibleTexts(root).contains("60百科币") })

        clickText(root, "60百科币")
        // Read straight after the tier tap because that tap shows the confirm dialog whose 立即充值
        // button is pressed below.
        val dialog = ShadowDialog.getLatestDialog()
        // The tapped tier is drawn apart from the others.
        shadowOf(Looper.getMainLooper()).idle()
        // Fills are read only after idling, so the redraw queued by the tap has run. Only
        // inequality is asserted, not a particular colour.
        val tiers = tierFills(root)
        assertNotEquals(tiers["60百科币"], tiers["300百科币"])
        clickText(dialog.window!!.decorView, "立即充值")
        assertTrue(api.idleUntil { api.calls("/wallet/recharge/pay").isNotEmpty() })
        // single() also requires that exactly one pay request was sent. config_id should be c1,
        // the id of the tapped 60百科币 tier.
        val pay = api.calls("/wallet/recharge/pay").single().params
        assertEquals("c1", pay["config_id"])
        assertEquals("wechat_pay", pay["channel"])

        // No WeChat app here: the reply it would send for a payment not made comes to the pay entry.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // errCode -2 is the WeChat SDK's user-cancel code.
        entry.onResp(PayResp().apply { errCode = -2 })
        api.idleUntil { results.isNotEmpty() }
        // The result of idleUntil is not asserted here. If nothing arrived, the list comparison
        // fails instead; a cancelled payment is expected to post the string 1.
        assertEquals(listOf("1"), results)
    }
}
