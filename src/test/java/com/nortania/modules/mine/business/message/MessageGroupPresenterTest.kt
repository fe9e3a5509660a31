/*
 * Tests the message group presenter against a stub view. loadGroups turns the group reply into
 * list items and passes them to showMessages. deleteGroup sends a read request whose success calls
 * onReadSuccess. The stub view stores each list and counts the read successes in the test's
 * fields.
 */
package com.nortania.modules.mine.business.message

import com.nortania.modules.businessbase.vhs.empty.CommonEmptyPresenter
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.message.model.MessageGroupModel
import com.nortania.modules.mine.business.message.page.MessageCenterView
import com.nortania.modules.mine.business.message.vhs.MessageGroupClickListener
import com.nortania.modules.mine.business.message.vhs.MessageGroupItem
import mine.message.presenter.MessageGroupPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageGroupPresenterTest {
    @get:Rule
    val api = MineApi()

    /**
     * Each showMessages call adds its item list here, and the tests read the first one.
     */
    private val shown = ArrayList<List<Any>>()
    private var reads = 0
    /**
     * Group clicks are not exercised, so the listener does nothing.
     */
    private val presenter = MessageGroupPresenter(object : MessageGroupClickListener {
        override fun onGroupClick(model: MessageGroupModel) {}
    }).apply {
        attachView(object : MessageCenterView {
            override fun showMessages(items: List<Any>) { shown.add(items) }
            override fun onReadSuccess() { reads++ }
        })
    }

    @Test
    fun messageGroupsAreListedAndAllCanBeMarkedRead() {
        api.serve("user/message/group", """[{"type_id":"1","name":"系统通知","unread_num":2},{"type_id":"2","name":"评论"}]""")
        api.serve("user/message/read", """{"code":0,"msg":"ok","data":null}""")
        presenter.loadGroups()
        assertTrue(api.idleUntil { shown.isNotEmpty() })
        assertEquals(listOf("系统通知", "评论"), shown[0].map { (it as MessageGroupItem).itemData?.name })
        // The unread_num of 2 for "系统通知" arrives as a number on the item's data.
        assertEquals(2, (shown[0][0] as MessageGroupItem).itemData?.unread_num)

        // Passing null instead of a group sends a read request with an empty type_id, and one read
        // success follows.
        presenter.deleteGroup(null)
        assertTrue(api.idleUntil { reads == 1 })
        assertEquals("", api.calls("/user/message/read").single().params["type_id"])
    }

    @Test
    fun noGroupsShowOneEmptyPlaceholder() {
        api.serve("user/message/group", "[]")
        presenter.loadGroups()
        assertTrue(api.idleUntil { shown.isNotEmpty() })
        // An empty reply gives a list holding a single CommonEmptyPresenter, not an empty list.
        assertTrue(shown[0].single() is CommonEmptyPresenter)
    }
}
