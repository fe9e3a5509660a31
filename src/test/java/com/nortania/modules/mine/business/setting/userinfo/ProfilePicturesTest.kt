/*
 * Runs the avatar and feedback picture flows from a started app through the StartedApp host, which
 * taps views by id or text, hands a picture to the gallery and records requests. The avatar test
 * opens the profile page by link and compares the uploaded multipart bytes with the cropped file.
 * The feedback test adds a gallery picture and serves a storage config pointing at a local HTTP
 * server. It then checks that the object key the storage received is the one sent as img_arr.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.file.FileUtil
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import com.nortania.sk.host.StartedApp
import com.nortania.sk.host.calls
import com.nortania.sk.host.open
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

/** Pictures the gallery gives to the profile and feedback pages (the feedback's through OSS), from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ProfilePicturesTest {
    @get:Rule
    val app = StartedApp()

    @get:Rule
    val folder = TemporaryFolder()

    private fun picture(): File = File(folder.root, "me.png").apply {
        outputStream().use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Logs in through the session directly, before app.start, so the app starts already logged in.
     */
    private fun logIn() {
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", nickName = "Ann"))
    }

    @Test
    fun avatarFromTheGalleryIsCroppedAndUploaded() {
        app.serve("user/avatar/info", """{"uid":"7","nick_name":"Ann","avatar":{"url":"http://127.0.0.1/a.png"}}""")
        logIn()
        val host = app.start()
        host.open("https://m.example.com/user/person_setting")
        host.click("userSetInfoAvatarFrame")
        // The picture is handed to the gallery before the album option is tapped, so the pick that
        // tap starts returns it.
        host.pick(picture())
        host.click("从手机相册选择")
        assertTrue(host.top is MineSettingAvatarActivity)
        host.click("photoViewEnsure")

        val upload = host.calls("/user/avatar/info").single()
        assertEquals("avatar", upload.params["type"])
        // The cropped picture's bytes, as a multipart file part.
        assertArrayEquals(File(FileUtil.LOCAL_PATH, "crop.png").readBytes(), upload.files["image"])
        assertEquals("http://127.0.0.1/a.png", UserLoginManager.instance.baseInfo?.avatar?.url)
    }

    @Test
    fun feedbackPictureFromTheGalleryIsUploadedToOssAndSentWithTheFeedback() {
        app.serve("common/config/my-home", """{"list":[],"more":[{"name":"意见反馈","mark":"PROBLEM_FEEDBACK"}]}""")
        logIn()
        val host = app.start()
        host.click("我的")
        host.click("意见反馈")
        host.pick(picture())
        host.click("recAddIcon")
        // The picture and the add tile.
        assertEquals(2, host.top!!.findViewById<RecyclerView>(R.id.feedPicList).adapter!!.itemCount)
        // A storage that takes 1.5 s over each upload (a slow network): the tap's settling waits for the OSS SDK's upload.
        val puts = ArrayList<String>()
        // Port 0 lets the system choose a free port, which is read back below for the endpoint.
        // Each request sleeps 1.5 s, records its path, drains the body and answers 200 with an
        // ETag and no body.
        val storage = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                Thread.sleep(1500)
                puts += ex.requestURI.path
                ex.requestBody.readBytes()
                ex.responseHeaders.add("ETag", "\"e1\"")
                ex.sendResponseHeaders(200, -1)
                ex.close()
            }
            start()
        }
        // Served only after the server has started, since the endpoint needs its bound port.
        app.serve("common/config/oss_store", """{"end_point":"http://127.0.0.1:${storage.address.port}","bucket_name":"bk1","path":"fb",
            "credentials":{"AccessKeyId":"k","AccessKeySecret":"s","SecurityToken":"t"}}""")
        app.serve("common/feedback/problem", "{}")
        host.type("feedContent", "闪退了")
        host.click("feedSubmit")
        // Stopped right after the tap settles; the checks below use only what was already
        // recorded.
        storage.stop(0)

        assertEquals(1, host.calls("/common/config/oss_store").size)
        val feedback = host.calls("/common/feedback/problem").single().params
        val key = feedback["img_arr"] as String
        // The key starts with the served path fb and ends with the picture's .png extension.
        assertTrue(key.startsWith("fb/") && key.endsWith(".png"))
        assertEquals("闪退了", feedback["content"])
        // The picture went to the bucket under that key (path-style, as to an IP endpoint).
        assertEquals(listOf("/bk1/$key"), puts)
    }
}
