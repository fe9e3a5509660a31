/*
 * Checks that RechargePresenter, given served replies for the recharge config, the wallet balance
 * and the pay channels, passes all three to its view in one showRechargePage call with a tier
 * already chosen. The view here flattens that call's arguments into one list. The test waits until
 * the list is set and then compares it whole.
 */
package com.nortania.modules.mine.business.wallet

import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.wallet.model.RechargeConfigModel
import com.nortania.modules.mine.business.wallet.model.RechargeConfigResponse
import com.nortania.modules.mine.business.wallet.model.WalletInfoResponse
import com.nortania.modules.mine.business.wallet.vhs.RechargeConfigPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wallet.mvp.order.RechargePresenter
import wallet.mvp.order.RechargeView

@RunWith(RobolectricTestRunner::class)
class RechargePresenterTest {
    @get:Rule
    val api = MineApi()

    @Test
    fun walletLoadsBalanceTiersAndPayChannelsAndPreselectsTheTierThatCovers() {
        // Tier c1 has recharge_amount 60 and c2 has 300. Against the 100 passed to load, 60 falls
        // short and 300 does not, so the expected default id is c2.
        api.serve("wallet/recharge/config", """{"explain_text":"1元=10百科币","list":[
            {"id":"c1","recharge_amount":"60","reward_amount":"0","money":"6"},
            {"id":"c2","recharge_amount":"300","reward_amount":"20","money":"30"}]}""")
        api.serve("wallet/base/index", """{"usable_balance":"120"}""")
        api.serve("wallet/recharge/chanel", """["wechat_pay"]""")
        var page: List<Any?>? = null
        RechargePresenter().apply {
            setView(object : RechargeView {
                override fun showRechargePage(head: RechargeConfigResponse?, content: ArrayList<Any>?, walletIndexResponse: WalletInfoResponse?,
                                              payWayList: List<String>?, default: RechargeConfigModel?) {
                    // The list follows the callback's parameter order: explain text, tier ids,
                    // usable balance, pay ways, default tier id. Each content item is read as a
                    // RechargeConfigPresenter to get at its model id.
                    page = listOf(head?.explainText, content?.map { (it as RechargeConfigPresenter).model.id }, walletIndexResponse?.usableBalance, payWayList, default?.id)
                }
            })
            // A course that costs 100 coins more than the balance: the first tier of 100 or more is picked.
            load(100)
        }
        // The replies come back asynchronously, so page stays null until the presenter calls its
        // view. A false result from idleUntil fails the test here rather than at the comparison.
        assertTrue(api.idleUntil { page != null })
        assertEquals(listOf("1元=10百科币", listOf("c1", "c2"), "120", listOf("wechat_pay"), "c2"), page)
    }
}
