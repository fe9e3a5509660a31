/*
 * Follows the message path from the mine tab. The "消息" entry opens the message centre, which lists
 * the served groups. Tapping a group sends a read request for its type_id and follows its
 * jump_url. The tab runs in a plain host activity, and the activity it starts is captured and
 * built so the test can continue inside it.
 */
package com.nortania.modules.mine.business.message

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.nortania.modules.main.business.maintab.MainTabActivity
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.maintab.MineMainTabFragment
import com.nortania.modules.mine.business.message.page.MessageCenterActivity
import com.nortania.modules.mine.clickText
import com.nortania.modules.mine.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageCenterActivityTest {
    @get:Rule
    val api = MineApi()

    @Test
    fun mineTabMessageItemOpensTheMessageGroupsAndAGroupTapMarksItReadAndOpensItsLink() {
        api.logIn()
        api.serve("user/base/info", """{"uid":"7","nick_name":"Ann"}""")
        api.serve("common/config/my-home", """{"list":[{"name":"消息","mark":"MESSAGE","unread_num":2}],"more":[]}""")
        api.serve("user/message/group", """[{"type_id":"1","name":"系统通知","content":"欢迎","unread_num":2,
            "jump_url":"vzhan://m.example.com/special/home/community"},{"type_id":"2","name":"评论","content":"好文"}]""")
        api.serve("user/message/read", """{"code":0,"msg":"ok","data":null}""")
        val tab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        tab.supportFragmentManager.beginTransaction().add(android.R.id.content, MineMainTabFragment()).commitNow()
        val tabRoot = tab.findViewById<View>(android.R.id.content)
        // The tab's entry list fills in only after the home config reply, so the test waits for
        // the label.
        assertTrue(api.idleUntil { visibleTexts(tabRoot).contains("消息") })

        clickText(tabRoot, "消息")
        val started = shadowOf(tab).nextStartedActivity
        assertEquals(MessageCenterActivity::class.java.name, started.component?.className)
        // The message centre is built from the captured intent, because Robolectric starts no
        // activity on its own.
        val centre = Robolectric.buildActivity(MessageCenterActivity::class.java, started).setup().get()
        val root = centre.window.decorView
        // The first group's unread_num of 2 shows as "2". The second group has no unread count.
        assertTrue(api.idleUntil { visibleTexts(root).containsAll(listOf("消息中心", "系统通知", "欢迎", "2", "评论", "好文")) })

        clickText(root, "系统通知")
        assertTrue(api.idleUntil { api.calls("/user/message/read").isNotEmpty() })
        // The read request names the tapped group by its type_id "1".
        assertEquals("1", api.calls("/user/message/read").single().params["type_id"])
        val link = shadowOf(centre).nextStartedActivity
        assertEquals(MainTabActivity::class.java.name, link.component?.className)
        // The group's link opens MainTabActivity with main_tab_action 4. The default of 0 makes a
        // missing extra fail the check.
        assertEquals(4, link.getIntExtra("main_tab_action", 0))
    }
}
