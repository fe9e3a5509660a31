/*
 * Drives the live room page PagePull from a signed-in launch. openRoom writes answers for the
 * room's info, tabs, pull address, chat history and goods, then starts the app on that folder and
 * routes /live/room?live_id=l1. The role argument sets user_role in base-info; the teacher runs
 * check the moderation and shop tools, and the student runs check that a long press opens none.
 * Tests type through ChatInputActivity, check requests with calls(), and push broker messages on
 * baike_live_chat/message/l1 to change the chat. close() shuts the host and ends the login after
 * each test.
 */
package com.nortania.modules.train.live

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import app.nav.SpecialUrlRouter
import com.nortania.modules.businesscommon.input.ChatInputActivity
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.business.vmanager.page.SelectImageActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The live room opened by its link /live/room?live_id, its chat, shop and the teacher's tools. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp") // the start command's screen: what the tests read and tap is above its fold
class LiveRoomPageTest {
    /**
     * Holds the answers; Host is started on its root.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Its config is served as common/config/mqtt, so the room's chat listens to this broker.
     */
    @get:Rule
    val broker = LocalBroker()
    /**
     * Kept for close() and for calls().
     */
    private var host: Host? = null

    @After
    fun close() {
        host?.close()
        UserLoginManager.instance.resetSession()
    }

    /**
     * Writes json to <path>.json; writeText replaces a same-named file, so a later serve changes
     * the answer.
     */
    private fun serve(path: String, json: String) =
        File(folder.root, "$path.json").apply { parentFile!!.mkdirs() }.writeText(json)

    /**
     * Returns the requests to one path in order; openRoom must have set host first.
     */
    private fun calls(path: String) = host!!.server.calls.filter { it.path == path }

    /** Starts the app as a signed-in user of [role] and follows the link of live l1 from the home page. */
    private fun openRoom(role: String, tools: String = """[{"tab":"goods","tab_name":"商品"}]""", history: String = """[{"message_id":"m1",
            "message_type":"text","content":{"text":"大家好"},"user_info":{"uid":"9","level_info":{"nick_name":"小王"}}}]"""): Host {
        // Makes the privacy prompt come back so it can be accepted after launch.
        AppBaseInfoManager.instance.markProtocolNotEnsured()
        MainSpManager.instance.prefs.remove("key_home_bottom_tab")
        // copyRecursively without overwrite raises on an existing file; the serves below, which
        // run after the copy, replace start files of the same path.
        File("src/test/resources/apidata/start").copyRecursively(folder.root)
        serve("common/config/mqtt", broker.config)
        // user_role comes from role, like_num 12 is the base for the like test, and bottom_tab
        // from tools picks the panel entries.
        serve("live/live-home/base-info", """{"live_name":"周末战术直播","status":"2","stream_status":"2","user_role":"$role",
            "user_num":"88","like_num":12,"is_subscribe":"2","bottom_tab":$tools}""")
        serve("live/detail/tab", """{"tab":"msg","list":[{"tab":"msg","tab_name":"聊天"},{"tab":"desc","tab_name":"介绍"}]}""")
        serve("live/detail/pull-url", """{"pull_url":"rtmp://127.0.0.1/live/l1"}""")
        // The default history is a single text message, m1, from uid 9.
        serve("live/message/history", history)
        serve("live/live-goods/list", """[{"goods_id":"g1","goods_name":"战术板","price":"30"}]""")
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        val host = Host(folder.root).also { host = it }
        host.launch(null)
        host.click("privactAcceptEnsure")
        SpecialUrlRouter.route(host.top!!, "/live/room?live_id=l1")
        host.settle()
        assertTrue(host.top is PagePull)
        return host
    }

    @Test
    fun anImageMessageWithoutAWidthStillShowsInTheChat() {
        // Width 0 in an image message must not keep its row out of the chat.
        val host = openRoom("student", history = """[{"message_id":"m0","message_type":"image",
            "content":{"image":{"thumb":"","width":0,"height":300}},"user_info":{"uid":"9","level_info":{"nick_name":"小张"}}}]""")
        assertTrue(host.texts().toString(), host.texts().contains("[liveMessageNick] 小张"))
    }

    @Test
    fun liveLinkOpensTheRoomAndStartsItsStream() {
        val host = openRoom("student")

        assertEquals("l1", host.top!!.intent.getStringExtra("liveId"))
        // The pull address is requested with the live id from the link.
        assertEquals("l1", calls("/live/detail/pull-url").first().params["live_id"])
        assertTrue(host.texts().containsAll(listOf("[detailTitle] 周末战术直播", "[pullClientCountView] 人数 88", "[tv_tab_title] 聊天", "[tv_tab_title] 介绍")))
        // The stand-in player has no stream service: the room offers a retry.
        assertTrue(host.texts().contains("[hintView] 网络错误，点击重试"))
    }

    @Test
    fun chatShowsHistorySendsTextAndLikesAndShowsBrokerMessages() {
        val host = openRoom("student")
        // The first history request is for l1, starting at message_id "0".
        assertEquals(listOf("l1", "0"), calls("/live/message/history").first().params.let { listOf(it["live_id"], it["message_id"]) })
        assertTrue(host.texts().containsAll(listOf("[liveMessageNick] 小王", "[liveMessageText] 大家好", "[liveLikeCountView] 12")))

        serve("live/message/text", "{}")
        host.click("liveChatInputView")
        assertTrue(host.top is ChatInputActivity)
        host.type("inputView", "老师好")
        host.click("btSend")
        val sent = calls("/live/message/text").single()
        assertEquals(listOf("POST", "l1", "老师好"), listOf(sent.method, sent.params["live_id"], sent.params["text"]))
        // Sending returns to the room.
        assertTrue(host.top is PagePull)

        serve("live/detail/like", "{}")
        host.click("liveChatPraise")
        // The count goes from 12 to 13 at once, before any request.
        assertTrue(host.texts().contains("[liveLikeCountView] 13"))
        // The like request goes out only after time passes; one second of idle lets it run, and
        // single() then shows one request with num "1" for the one tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        host.settle()
        val like = calls("/live/detail/like").single()
        assertEquals(listOf("POST", "l1", "1"), listOf(like.method, like.params["live_id"], like.params["num"]))

        val message = """{"message_id":"m2","message_type":"text","content":{"text":"老师好"},
            "user_info":{"uid":"7","level_info":{"nick_name":"小李"}}}"""
        // The topic ends in the live id; the check passes once the pushed text shows as a chat
        // row.
        assertTrue(broker.publishUntil("baike_live_chat/message/l1", message) { host.texts().contains("[liveMessageText] 老师好") })
    }

    @Test
    fun pickedImageIsUploadedAndSentToTheChat() {
        // bottom_tab offers only the image entry.
        val host = openRoom("student", """[{"tab":"image","tab_name":"图片"}]""")
        // The upload answer gives both a path and a url, and the chat message must carry the path.
        serve("common/upload/image", """{"path":"live/p1.png","url":"http://127.0.0.1/live/p1.png"}""")
        serve("live/message/image", "{}")
        val picture = File(folder.root, "pic.png")
        // A 40 by 30 blue PNG is the picked picture.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The user allows the media permission and picks the picture in the gallery.
        host.click("liveChatMoreIcon")
        host.pick(picture)
        host.click("图片")
        assertTrue(host.top is SelectImageActivity)
        host.click("photoViewEnsure")

        // The upload is tagged with type "live".
        assertEquals("live", calls("/common/upload/image").single().params["type"])
        val sent = calls("/live/message/image").single()
        assertEquals(listOf("POST", "l1", "live/p1.png"), listOf(sent.method, sent.params["live_id"], sent.params["image"]))
        assertTrue(host.top is PagePull)
    }

    @Test
    fun teacherPushesAnItemFromTheShopList() {
        val host = openRoom("teacher")
        // For a teacher, the goods list is loaded once at open for this live.
        assertEquals("l1", calls("/live/live-goods/list").single().params["live_id"])
        serve("live/live-goods/send", "{}")

        // The shop entry stays hidden until the tools panel opens.
        assertFalse(host.texts().contains("[live_tools_text] 商品"))
        host.click("liveChatMoreIcon")
        // The tools panel sits below the messages and takes only its own height.
        val messages = host.find("liveChatMessageList")!!
        val tools = host.find("liveBottomList")!!
        assertTrue(tools.top >= messages.bottom && tools.height < messages.height)
        host.click("商品")
        // The price 30 shows with its currency suffix.
        assertTrue(host.texts().containsAll(listOf("[shopCartTitle] 选择商品", "[showCartName] 战术板", "[showCartPrice] 30百科币")))
        host.click("战术板")
        host.click("shopCartBtn")

        val send = calls("/live/live-goods/send").single()
        // The pushed item goes out as a POST for this live with goods id g1.
        assertEquals(listOf("POST", "l1", "g1"), listOf(send.method, send.params["live_id"], send.params["goods_id"]))
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun teacherPinsAndDeletesAMessageAndSilencesItsSender() {
        val host = openRoom("teacher")
        // Empty answers for the four moderation requests the taps below send.
        listOf("live/message/top", "live/live-home/delete-message", "live/live-home/add-silence",
            "live/live-home/delete-all-message").forEach { serve(it, "{}") }

        // The avatar of m1's sender opens the user panel with their name.
        host.click("liveMessageAvatar")
        assertTrue(host.texts().contains("[userManagerName] 小王"))
        host.click("禁言")
        // Silencing targets uid 9, the sender of m1, in this live.
        assertEquals(listOf("l1", "9"), calls("/live/live-home/add-silence").single().params.let { listOf(it["live_id"], it["related_uid"]) })
        host.click("liveMessageAvatar")
        host.click("删除全部消息")
        // Deleting all messages sends that same uid.
        assertEquals("9", calls("/live/live-home/delete-all-message").single().params["uid"])

        host.longClick("大家好")
        host.click("置顶")
        // A long press followed by pin sends m1's id for this live.
        assertEquals(listOf("l1", "m1"), calls("/live/message/top").single().params.let { listOf(it["live_id"], it["message_id"]) })
        host.longClick("大家好")
        host.click("删除")
        assertEquals("m1", calls("/live/live-home/delete-message").single().params["message_id"])
        assertEquals("已删除此条发言", ShadowToast.getTextOfLatestToast())
        // The server tells the room over the broker; the message leaves the chat.
        assertTrue(broker.publishUntil("baike_live_chat/message/l1", """{"message_type":"del_msg","content":{"msg_id":"m1"}}""") {
            host.texts().none { it.endsWith("大家好") }
        })
    }

    @Test
    fun studentsLongPressOpensNoModeration() {
        val host = openRoom("student")

        host.longClick("大家好")

        // A single root window means the long press opened no popup or dialog.
        assertEquals(1, host.roots().size)
        assertFalse(host.texts().contains("置顶"))
    }
}
