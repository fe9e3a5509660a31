/*
 * Builds WalletOrderListActivity against one served record and two filter entries, then waits for
 * the record to show. The record with type 1, amount 60 and money 6 is expected as +60 and ￥6,
 * next to its date and both filter names.
 */
package com.nortania.modules.mine.business.wallet

import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.wallet.page.WalletOrderListActivity
import com.nortania.modules.mine.visibleTexts
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletOrderListActivityTest {
    @get:Rule
    val api = MineApi()

    @Test
    fun recordsPageListsTheWalletOrders() {
        api.serve("wallet/record/list", """[{"trade_no":"t1","subtype_name":"充值","type":"1","amount":"60","created_at":"2026-12-01","money":"6"}]""")
        api.serve("wallet/record/filter", """[{"name":"全部","active":1},{"name":"充值","active":0}]""")
        val activity = Robolectric.buildActivity(WalletOrderListActivity::class.java).setup().get()
        val root = activity.window.decorView
        // Only +60 is waited for. The remaining texts are checked straight after, with no further
        // idling.
        assertTrue(api.idleUntil { visibleTexts(root).contains("+60") })
        assertTrue(visibleTexts(root).containsAll(listOf("全部", "充值", "2026-12-01", "￥6")))
    }
}
