/*
 * Adds the mine tab to a host activity for a logged-in user. It checks that the tab shows the
 * name, description and balance from the base info reply and the service entries from the home
 * config reply. It then checks that the wallet entry opens the wallet page.
 */
package com.nortania.modules.mine.business.maintab

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.wallet.page.WalletActivity
import com.nortania.modules.mine.clickText
import com.nortania.modules.mine.visibleTexts
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineMainTabFragmentTest {
    @get:Rule
    val api = MineApi()

    @Test
    fun mineTabShowsTheUsersInfoAndServices() {
        // Logging in first makes the tab request and show the user's own info.
        api.logIn()
        api.serve("user/base/info", """{"uid":"7","nick_name":"Ann","user_desc":"keeper","usable_balance":"120"}""")
        api.serve("common/config/my-home", """{"list":[{"name":"我的钱包","mark":"WALLET"},{"name":"消息","mark":"MESSAGE","unread_num":3}],
            "more":[{"name":"帮助中心","mark":"HELP_CENTER"}]}""")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MineMainTabFragment()).commitNow()
        val root = activity.findViewById<android.view.View>(android.R.id.content)

        // Waits until the balance "120" from usable_balance is shown, before reading the header
        // texts.
        assertTrue(api.idleUntil { activity.findViewById<TextView>(R.id.mineCoinValue).text == "120" })
        assertEquals("Ann", activity.findViewById<TextView>(R.id.mineNotLoginHeadTitle).text)
        assertEquals("keeper", activity.findViewById<TextView>(R.id.mineNotLoginHeadSubTitle).text)
        // Next to each entry's name, an unread_num of 3 shows as its own text, alongside the
        // "我的服务" and "更多" section titles.
        assertTrue(visibleTexts(root).containsAll(listOf("我的服务", "我的钱包", "消息", "3", "更多", "帮助中心")))

        clickText(root, "我的钱包")
        // clickText taps the wallet entry's clickable ancestor, which starts WalletActivity.
        assertEquals(WalletActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
