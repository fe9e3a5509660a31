/*
 * Drives the camp detail page end to end under Robolectric. Each test writes JSON answers into a
 * temporary folder, and openCamp starts the app on that folder, accepts the privacy prompt and
 * routes a camp link. The test then taps views and reads host.server.calls and host.texts(). A
 * LocalBroker rule supplies the chat broker's config and pushes messages into the open page. After
 * each test, close() shuts the host and ends the login session so neither carries into the next
 * test.
 */
package com.nortania.modules.train.exercise

import android.view.View
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import app.nav.SpecialUrlRouter
import com.nortania.modules.businesscommon.input.ChatInputActivity
import com.nortania.modules.businessbase.webkit.activity.CommonWebViewActivity
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.exercise.contract.ExerciseContentJsonPresenter
import com.nortania.modules.train.exercise.page.ExerciseDetailActivity
import com.nortania.modules.train.exercise.page.ExerciseHistoryView
import com.nortania.modules.train.live.LocalBroker
import com.nortania.sk.R
import com.nortania.sk.host.Host
import com.nortania.sk.host.shows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The tabs of a joined camp, opened by its link /exercise/detail?camp_id&index. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp") // the start command's screen: what the tests read and tap is above its fold
class CampTabsTest {
    /**
     * Holds the served answers; openCamp copies the start data into it and starts Host on its
     * root.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Its config string is served as common/config/mqtt, so the page's chat connects to this
     * broker; publishUntil pushes a message on a topic.
     */
    @get:Rule
    val broker = LocalBroker()
    /**
     * Set by openCamp, so close() can shut it even after an assertion fails midway.
     */
    private var host: Host? = null

    @After
    fun close() {
        host?.close()
        // Ends the session openCamp logged in, so the next test starts signed out.
        UserLoginManager.instance.resetSession()
    }

    /**
     * Writes json to <path>.json under the folder, creating parent directories; writeText replaces
     * an existing file, so a later serve of the same path wins.
     */
    private fun serve(path: String, json: String) =
        File(folder.root, "$path.json").apply { parentFile!!.mkdirs() }.writeText(json)

    /**
     * Starts the app as a signed-in user and opens tab [index] of camp c1 (desc, content, work, msg) from the home page;
     * [canView] "1": the user has joined the camp.
     */
    private fun openCamp(index: Int, canView: String = "1", info: String = """{"id":"c1","camp_name":"教练员进阶营","can_view":"$canView","camp_type":"1","user_role":"1"}"""): Host {
        // Makes the privacy prompt show again, which the click on privactAcceptEnsure below then
        // accepts.
        AppBaseInfoManager.instance.markProtocolNotEnsured()
        // Removes the stored key_home_bottom_tab value, so one left in this shared instance by an
        // earlier test does not change where the launch lands.
        MainSpManager.instance.prefs.remove("key_home_bottom_tab")
        // copyRecursively without overwrite raises on a file that already exists, so anything a
        // test serves before openCamp must be absent from the start data.
        File("src/test/resources/apidata/start").copyRecursively(folder.root)
        serve("common/config/mqtt", broker.config)
        // Served after the copy, so these answers replace any start file of the same path; the
        // default info is a joined camp with can_view "1".
        serve("camp/detail/info", info)
        // The tabs in the order desc, content, work, msg give the link's index its meaning: 0 is
        // the intro and 3 the chat.
        serve("camp/detail/tab", """{"tab":"content","list":[{"tab":"desc","tab_name":"介绍"},{"tab":"content","tab_name":"课程"},
            {"tab":"work","tab_name":"作业"},{"tab":"msg","tab_name":"群聊"}]}""")
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        val host = Host(folder.root).also { host = it }
        host.launch(null)
        host.click("privactAcceptEnsure")
        // A camp link on a page of the app (a banner, a message) goes through the app's router.
        SpecialUrlRouter.route(host.top!!, "/exercise/detail?camp_id=c1&index=$index")
        host.settle()
        // Fails early if the link opened anything else, so every test can look up
        // ExerciseDetailActivity views.
        assertTrue(host.top is ExerciseDetailActivity)
        return host
    }

    /** A camp that has not started yet offers to register; its intro tab comes back when the page is recreated. */
    @Test
    fun aCampBeforeItsStartShowsTheRegisterBarAndComesBackOnRecreate() {
        // Epoch seconds plus 86400 puts the camp's start one day ahead; with can_view "0", the
        // camp is not open yet.
        val start = System.currentTimeMillis() / 1000 + 86400
        val host = openCamp(0, info = """{"id":"c1","camp_name":"教练员进阶营","can_view":"0","camp_type":"1","user_role":"0",
            "start_time":$start}""")
        assertTrue(host.top!!.findViewById<View>(R.id.exeRegLayout).isShown)
        assertTrue(host.top!!.findViewById<View>(R.id.exeRegNow).isShown)

        val before = host.top!!
        // Recreation builds a new activity instance; the check below needs a different object that
        // still shows the camp name.
        before.recreate()
        host.settle()
        assertTrue(host.top !== before && host.shows("教练员进阶营"))
    }

    @Test
    fun contentTabListsTheLessonsAndALockedDayAsksForYesterdaysHomework() {
        serve("camp/detail/course/list", """{"list":[
            {"id":"d1","day":"第1天","title":"颠球基础","status":"2","is_sign_in":"1","jump_url":"/course/detail?video_id=v1"},
            {"id":"d2","day":"第2天","title":"脚内侧传球","status":"1","is_sign_in":"0"}]}""")
        val host = openCamp(1)

        // The lesson list is requested with the camp id taken from the link's camp_id.
        assertEquals("c1", host.server.calls.last { it.path == "/camp/detail/course/list" }.params["camp_id"])
        // Status "2" and status "1" each map to their own label, so d1 and d2 read differently.
        assertTrue(host.texts().containsAll(listOf("[contentTitle] 颠球基础", "[contentStatus] 可查看", "[contentTitle] 脚内侧传球", "[contentStatus] 待查看")))

        // d2 has status "1" and is_sign_in "0"; tapping it opens nothing and shows the toast
        // checked below.
        host.click("脚内侧传球")
        assertEquals("请完成上一天的打卡作业", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun campIntroSkipsABlockWithoutAStyleAndAnImageWithoutData() {
        var shown: List<Any>? = null
        // There are three entries: one with no style, one img and one text; only the text entry
        // gives a row.
        val intro = ExerciseContentJsonPresenter("""[[{"data":"x"},{"style":"img","data":"u"},{"style":"text","data":"营介绍"}]]""")
        intro.setView(object : ExerciseHistoryView {
            override fun showHistory(items: List<Any>?) { shown = items }
        })
        // shown is read right after this call, so the presenter must hand its rows to showHistory
        // within onReload.
        intro.onReload()
        // the text row, then the closing spacer
        assertEquals(2, shown?.size)
    }

    @Test
    fun everyCampTabFitsTheTabRowAndTheHomeworkFeedFiltersToMine() {
        // An empty list is enough, because the test checks only the filter sent with the request.
        serve("camp/work/list", """{"list":[]}""")
        val host = openCamp(1, info = """{"id":"c1","camp_name":"教练员进阶营","can_view":"1","camp_type":"1","user_role":"0"}""")

        // the tabs share one row: the last one is laid out and selects its page
        host.click("群聊")
        // The chat tab is the fourth of desc, content, work, msg, so the pager's current item is
        // 3.
        assertEquals(3, host.top!!.findViewById<ViewPager>(R.id.viewPager).currentItem)
        host.click("作业")
        // Picking the own-homework filter re-requests the list with type "2".
        host.click("我的")
        assertEquals("2", host.server.calls.last { it.path == "/camp/work/list" }.params["type"])
    }

    @Test
    fun homeworkFeedIsLikedAndCommentedOn() {
        // is_like 0 and likes_num "3" set the start, so one tap should send is_like "1" and show
        // 4.
        serve("camp/work/list", """{"list":[{"id":"w1","day":"2","content":"今天练了颠球","likes_num":"3","is_like":0,"can_view":1,
            "user_info":{"uid":"9","nick_name":"小李"}}]}""")
        serve("camp/work/likes", "{}")
        serve("camp/work/comment-add", "{}")
        serve("camp/work/comment-list", """{"list":[{"id":"k1","content":"动作很标准","user_info":{"uid":"7","nick_name":"我"}},
            {"id":"k0","content":"加油","user_info":{"uid":"8","nick_name":"小张"}}]}""")
        val host = openCamp(2)
        assertTrue(host.texts().containsAll(listOf("[comName] 小李", "[comContent] 今天练了颠球", "[comAgreeNum] 3")))

        // The count view takes the tap itself; the shown count becomes 3 + 1 = 4, alongside a
        // single POST.
        host.click("comAgreeNum")
        assertTrue(host.texts().contains("[comAgreeNum] 4"))
        val like = host.server.calls.single { it.path == "/camp/work/likes" }
        assertEquals(listOf("POST", "w1", "1"), listOf(like.method, like.params["work_id"], like.params["is_like"]))

        // Writing a comment leaves for ChatInputActivity; sending comes back to the detail page.
        host.click("writeComment")
        assertTrue(host.top is ChatInputActivity)
        host.type("inputView", "动作很标准")
        host.click("btSend")
        val comment = host.server.calls.single { it.path == "/camp/work/comment-add" }
        assertEquals(listOf("w1", "动作很标准"), listOf(comment.params["work_id"], comment.params["content"]))
        assertTrue(host.top is ExerciseDetailActivity)
        // After the comment is added, the page asks once for the comment list of the same work.
        assertEquals("w1", host.server.calls.single { it.path == "/camp/work/comment-list" }.params["work_id"])
        // a comment row above the last one (it keeps its divider) shows its name and text
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("[comment_user_name] 我", "[comment_content] 动作很标准", "[comment_user_name] 小张")))
        // A width above zero shows the comment text was laid out, not only bound.
        assertTrue(host.find("comment_content")!!.width > 0)
    }

    @Test
    fun chatShowsHistorySendsTextAndShowsMessagesFromTheBroker() {
        // A single history message; the sender's name sits under user_info.level_info.
        serve("camp/message/history", """[{"message_id":"m1","message_type":"text","created_at":1700000000,
            "content":{"text":"明早八点集合"},"user_info":{"uid":"9","level_info":{"nick_name":"王教练"}}}]""")
        serve("camp/message/text", "{}")
        val host = openCamp(3)
        // History is requested for the camp id from the link.
        assertEquals("c1", host.server.calls.last { it.path == "/camp/message/history" }.params["camp_id"])
        // The one message is already the last row on screen: no scroll, so no older page is asked for.
        assertEquals(listOf("1"), host.server.calls.filter { it.path == "/camp/message/history" }.map { it.params["page"] })
        // Exactly one row, so the history message is not added twice.
        assertEquals(1, host.texts().count { it == "[chatMessageTextView] 明早八点集合" })
        // The sender name is shown with a trailing full-width colon.
        assertTrue(host.texts().contains("[chatUserName] 王教练："))

        host.click("exerciseInputLayout")
        assertTrue(host.top is ChatInputActivity)
        // The chat input opens empty.
        assertEquals("", host.top!!.findViewById<EditText>(R.id.inputView).text.toString())
        host.type("inputView", "收到")
        host.click("btSend")
        val sent = host.server.calls.single { it.path == "/camp/message/text" }
        // The text goes out as a POST with camp_id c1 and the typed text.
        assertEquals(listOf("POST", "c1", "收到"), listOf(sent.method, sent.params["camp_id"], sent.params["text"]))
        assertTrue(host.top is ExerciseDetailActivity)

        val message = """{"message_id":"m2","message_type":"text","created_at":1700000100,
            "content":{"text":"收到"},"user_info":{"uid":"7","level_info":{"nick_name":"小李"}}}"""
        // The topic is baike_camp_chat/message/ plus the camp id; the check passes once the pushed
        // text shows as a chat row.
        assertTrue(broker.publishUntil("baike_camp_chat/message/c1", message) { host.texts().contains("[chatMessageTextView] 收到") })
        assertTrue(host.texts().contains("[chatUserName] 小李："))
    }

    @Test
    fun chatWithAFullHistoryKeepsTheTabStripAndTheInputBarOnScreen() {
        // Six messages, m1 to m6 with created_at 1700000001 to 1700000006, form the first page.
        serve("camp/message/history", (1..6).joinToString(",", "[", "]") { """{"message_id":"m$it","message_type":"text",
            "created_at":${1700000000 + it},"content":{"text":"第${it}条"},"user_info":{"uid":"9","level_info":{"nick_name":"王教练"}}}""" })
        // The second page answers empty, so a request for older messages finds nothing more.
        serve("camp/message/history@page=2", "[]")
        serve("camp/message/text", "{}")
        val host = openCamp(3)
        // With the list filled, both chat filter tabs and the input hint must still be shown.
        assertTrue(host.texts().containsAll(listOf("[exercise_chat_tab_text] 全部", "[exercise_chat_tab_text] 营训师", "[exerciseChatInputView] 我也来说两句...")))

        host.click("exerciseInputLayout")
        host.type("inputView", "收到")
        host.click("btSend")
        // Sending still works from the input bar below the filled list.
        assertEquals("收到", host.server.calls.single { it.path == "/camp/message/text" }.params["text"])
    }

    @Test
    fun campNotJoinedShowsItsPriceAndJoinOpensItsOrderPage() {
        // This is a paid camp (camp_type "2") that is not joined, with order_amount 99 and
        // vip_amount 49.
        val host = openCamp(1, info = """{"id":"c1","camp_name":"教练员进阶营","can_view":"0","camp_type":"2","order_amount":"99","vip_amount":"49",
            "jump_url":"https://h5.example/camp/order?id=c1"}""")
        // For this user the join button shows order_amount, 99, not vip_amount.
        assertTrue(host.texts().contains("[payJoinExercise] 立即入营：99百科币"))
        host.click("payJoinExercise")
        assertTrue(host.top is CommonWebViewActivity)
        // The web page receives the info's jump_url as its key_url extra.
        assertEquals("https://h5.example/camp/order?id=c1", host.top!!.intent.getStringExtra("key_url"))
    }

    @Test
    fun chatOfACampNotJoinedStaysLocked() {
        serve("camp/message/history", "[]")
        // can_view "0" replaces the chat input with the locked hint.
        val host = openCamp(3, canView = "0")

        assertTrue(host.texts().contains("加入训练营后可参与讨论"))
        host.click("exerciseInputLayout")
        // The tap on the input does not open ChatInputActivity.
        assertTrue(host.top is ExerciseDetailActivity)
    }
}
