package com.nortania.modules.mine.business.wallet

import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.wallet.model.MoneyOrderFilterBean
import com.nortania.modules.mine.business.wallet.model.RechargeConfigModel
import com.nortania.modules.mine.business.wallet.model.RechargeConfigResponse
import com.nortania.modules.mine.business.wallet.model.WalletInfoResponse
import com.nortania.modules.mine.business.wallet.vhs.MoneyOrderPresenter
import com.nortania.modules.mine.business.wallet.vhs.RechargeConfigPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wallet.mvp.order.OrderListPresenter
import wallet.mvp.order.OrderListView
import wallet.mvp.order.RechargePresenter
import wallet.mvp.order.RechargeView

@RunWith(RobolectricTestRunner::class)
class WalletPresentersTest {
    @get:Rule
    val api = MineApi()

    @Test
    fun walletLoadsBalanceTiersAndPayChannelsAndPreselectsTheTierThatCovers() {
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
                    page = listOf(head?.explainText, content?.map { (it as RechargeConfigPresenter).model.id }, walletIndexResponse?.usableBalance, payWayList, default?.id)
                }
            })
            // A course that costs 100 coins more than the balance: the first tier of 100 or more is picked.
            load(100)
        }
        assertTrue(api.idleUntil { page != null })
        assertEquals(listOf("1元=10百科币", listOf("c1", "c2"), "120", listOf("wechat_pay"), "c2"), page)
    }

    @Test
    fun recordsAndTheirFiltersAreLoaded() {
        api.serve("wallet/record/list", """[{"trade_no":"t1","subtype_name":"充值","type":"1","amount":"60"}]""")
        api.serve("wallet/record/filter", """[{"name":"全部","active":1,"key":"0"},{"name":"充值","active":0,"key":"1"}]""")
        var shown: Triple<Boolean, List<Any>, List<MoneyOrderFilterBean>?>? = null
        OrderListPresenter().apply {
            bindView(object : OrderListView {
                override fun showOrders(hasNext: Boolean, result: List<Any>, orderTitle: List<MoneyOrderFilterBean>?) {
                    shown = Triple(hasNext, result, orderTitle)
                }
                override fun appendOrders(hasNext: Boolean, result: List<Any>?) {}
            })
            loadOrderList()
        }
        assertTrue(api.idleUntil { shown != null })
        assertFalse(shown!!.first)
        assertEquals("t1", (shown!!.second.single() as MoneyOrderPresenter).itemData?.tradeNo)
        assertEquals(listOf(true, false), shown!!.third!!.map { it.isActive() })
        assertEquals("1", api.calls("/wallet/record/list").single().params["page"])
    }
}
