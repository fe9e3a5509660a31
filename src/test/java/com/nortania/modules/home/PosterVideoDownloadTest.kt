/*
 * Drives the poster video download inside the app started by StartedApp, using the host's helpers
 * to click by id name or text, settle pending work and read on-screen texts. In the first test a
 * logged-in VIP user confirms the download. The test then checks that the watermark request
 * reported the filled paths, that the share was counted and that the bytes landed in the host's
 * media store. In the second test the video url is one the server does not serve, and the page
 * must show its error and keep the button usable.
 */
package com.nortania.modules.home

import android.content.ContentUris
import android.provider.MediaStore
import android.widget.Button
import com.nortania.modules.home.business.maintab.tabposter.PosterVideoActivity
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import com.nortania.sk.host.StartedApp
import com.nortania.sk.host.calls
import com.nortania.sk.host.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The poster video's download asks for the video permission, then downloads the video; for a VIP the server's
 * ffmpeg command watermarks it; the video is saved.
 */
@RunWith(RobolectricTestRunner::class)
class PosterVideoDownloadTest {
    /**
     * Serves responses, starts the app and records calls for the tests.
     */
    @get:Rule
    val app = StartedApp()

    @Test
    fun downloadAllowedByTheUserSavesTheVideoAndCountsTheShare() {
        app.serve("common/video-info", """{"video_id":"v3","play_auth":"auth"}""")
        app.serve("media/v3.mp4", "mp4 bytes")
        app.serve("poster/users/share", "{}")
        // A command template with src_path, text_path and output_path placeholders; the app
        // reports its filled paths as params of its watermark requests.
        app.serve("member/watermark", """{"video_text":"周末","video_text_color":"#FFFFFF",
            "ffmpeg":"-i {{src_path}} -i {{text_path}} -filter_complex overlay=10:10 {{output_path}}"}""")
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        // vip 1, so the download goes through the watermark step instead of the VIP dialog.
        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", vip = 1))
        val host = app.start()
        PosterVideoActivity.start(host.top!!, "p3", "v3", null, "周末进球", host.server.url + "/media/v3.mp4", "normal", null)
        host.settle()
        host.click("posterVideoDownloadBtn")
        host.click("确定")

        // Checks up to three times, settling between misses; the texts are printed on failure.
        assertTrue(host.texts().toString(), (1..3).any { host.shows("下载完成，已保存至您的相册").also { done -> if (!done) host.settle() } })
        assertEquals("p3", host.calls("/poster/users/share").single().params["poster_id"])
        // The command named the downloaded video, the watermark picture and the output the app sent.
        val watermark = host.calls("/member/watermark").last().params
        // The source is the download, v3_0.mp4, and the output is v3_1.mp4.
        assertTrue(watermark.toString(), (watermark["src_path"] as String).endsWith("v3_0.mp4") && (watermark["output_path"] as String).endsWith("v3_1.mp4"))
        // In the gallery (the host's media store; the page's first insert gets id 1).
        val saved = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1)
        assertEquals("mp4 bytes", host.top!!.contentResolver.openInputStream(saved)!!.reader().readText())
    }

    @Test
    fun failedDownloadCanBeTriedAgain() {
        app.serve("common/video-info", """{"video_id":"v3","play_auth":"auth"}""")
        val host = app.start()
        // missing.mp4 has no served response, so the download fails.
        PosterVideoActivity.start(host.top!!, "p3", "v3", null, "周末进球", host.server.url + "/media/missing.mp4", "normal", null)
        host.settle()
        host.click("posterVideoDownloadBtn")
        host.click("确定")
        host.settle()

        assertTrue(host.texts().toString(), host.shows("下载错误，请重试"))
        // After the failure, the download button is enabled again for a retry.
        assertTrue(host.top!!.findViewById<Button>(R.id.posterVideoDownloadBtn).isEnabled)
    }
}
