/*
 * Publishes camp homework through DoTaskActivity against the StartedApp rule's server. Each test
 * serves the homework config and publish answer, starts the app signed in, opens the task page for
 * camp c1, attaches media and taps release. It then checks the PUT uploads and the publish
 * parameters. The oss_store answer points uploads at host.server.url, so picture and cover uploads
 * show as PUT calls under /bk1/. The video_store answer hands over a base64 upload address and
 * auth, and the video lands at its Bucket and FileName.
 */
package com.nortania.modules.train.exercise

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nortania.sk.R
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.exercise.page.DoTaskActivity
import com.nortania.sk.host.StartedApp
import com.nortania.sk.host.calls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.Base64

/**
 * The homework's pictures come from the gallery and the camera, its video from the gallery; pictures go to OSS, the
 * video through VOD upload.
 */
@RunWith(RobolectricTestRunner::class)
class HomeworkPicturesTest {
    /**
     * Serves answers and starts the app; its host records every server call.
     */
    @get:Rule
    val app = StartedApp()

    /**
     * Holds the picture and video files handed to the pickers.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun homeworkNeedingTwoPicturesIsPublishedWithOneFromTheGalleryAndOneFromTheCamera() {
        // min_img_num "2" with upload_video "0" makes a picture-only homework that needs at least
        // two pictures.
        app.serve("camp/work/info", """{"config_info":{"min_img_num":"2","max_img_num":"8","upload_video":"0","day":"1"}}""")
        app.serve("camp/work/publish", """{"certificate_info":{"camp_id":"c1","id":"w9"}}""")
        val picture = File(folder.root, "work.png")
        // A 300 by 300 PNG serves as the picked file for both the gallery and the camera.
        picture.outputStream().use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        val host = app.start()
        DoTaskActivity.start(host.top!!, "c1")
        host.settle()
        host.type("et_desc", "今天练了颠球")
        host.click("doReleaseBt")
        // Releasing with no pictures is refused with the count toast; the later single() on
        // publish confirms this attempt sent none.
        assertEquals("您上传的图片数量不符合要求", ShadowToast.getTextOfLatestToast())

        // This is served only after the refused release and before any upload needs it.
        app.serve("common/config/oss_store", """{"end_point":"${host.server.url}","bucket_name":"bk1","path":"camp",
            "credentials":{"AccessKeyId":"k","AccessKeySecret":"s","SecurityToken":"t"}}""")
        host.click("recAddIcon")
        // Each pick comes before the tap that opens the picker, so the file is ready as its
        // result.
        host.pick(picture)
        host.click("actionSheetAlbum")
        // The camera writes its photo to the file the page gives it.
        host.click("recAddIcon")
        host.pick(picture)
        host.click("actionSheetCamera")
        host.click("doReleaseBt")
        host.settle()
        val publish = host.calls("/camp/work/publish").single().params
        assertEquals(listOf("c1", "今天练了颠球"), listOf(publish["camp_id"], publish["content"]))
        // Both pictures were uploaded to OSS first; the homework carries their keys.
        val puts = host.server.calls.filter { it.method == "PUT" }.map { it.path }
        // image_url holds the comma-joined object keys; each key under /bk1/ must match one PUT
        // path, so key camp/a.png pairs with /bk1/camp/a.png.
        assertEquals(publish["image_url"].toString().split(",").map { "/bk1/$it" }.sorted(), puts.sorted())
        assertEquals(2, puts.size)
        assertTrue(puts.all { it.startsWith("/bk1/camp/") })
    }

    @Test
    fun homeworkVideoIsUploadedToTheServersVodAddressAndPublishedWithItsId() {
        // min_img_num "0" and upload_video "1" let a video alone be released.
        app.serve("camp/work/info", """{"config_info":{"min_img_num":"0","max_img_num":"8","upload_video":"1","day":"1"}}""")
        app.serve("camp/work/publish", """{"certificate_info":{"camp_id":"c1","id":"w9"}}""")
        // The file is 4096 bytes, each its own index cut to a byte, and that size is checked on
        // the upload.
        val video = File(folder.root, "work.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        // A frame at time 0 lets the page take a cover image from the video.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.path), 0, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888))
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        val host = app.start()
        // The video_store answer carries UploadAddress and UploadAuth as base64 JSON, so the test
        // encodes them this way.
        fun base64(json: String) = Base64.getEncoder().encodeToString(json.toByteArray())
        app.serve("common/config/oss_store", """{"end_point":"${host.server.url}","bucket_name":"bk1","path":"camp",
            "credentials":{"AccessKeyId":"k","AccessKeySecret":"s","SecurityToken":"t"}}""")
        app.serve("common/config/video_store", """{"VideoId":"v42","RequestId":"r1",
            "UploadAddress":"${base64("""{"Endpoint":"${host.server.url}","Bucket":"vod1","FileName":"sv/v42.mp4"}""")}",
            "UploadAuth":"${base64("""{"AccessKeyId":"k2","AccessKeySecret":"s2","SecurityToken":"t2","Expiration":"3600"}""")}"}""")
        DoTaskActivity.start(host.top!!, "c1")
        host.settle()
        host.type("et_desc", "今天练了颠球")
        // The add icon in the video list is not clickable itself; the loop climbs to its first
        // clickable ancestor and taps that.
        var add: View = host.top!!.findViewById<RecyclerView>(R.id.doVideoPhotos).findViewById(R.id.recAddIcon)
        while (!add.isClickable) add = add.parent as View
        add.performClick()
        host.settle()
        host.click("actionSheetVideo")
        host.pick(video)
        host.click("doReleaseBt")
        host.settle()
        // The video went to the address the video_store answer gave; the homework carries its video id.
        val put = host.server.calls.single { it.path == "/vod1/sv/v42.mp4" }
        // The upload's size matches the file's 4096 bytes.
        assertEquals(4096, put.params["size"])
        val publish = host.calls("/camp/work/publish").single().params
        assertEquals("v42", publish["video_id"])
        // The cover was uploaded to OSS too, and its key is published as video_cover_url.
        assertTrue(host.server.calls.any { it.method == "PUT" && it.path == "/bk1/${publish["video_cover_url"]}" })
    }
}
