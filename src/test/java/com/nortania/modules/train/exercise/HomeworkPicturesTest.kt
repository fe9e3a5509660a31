package com.nortania.modules.train.exercise

import android.graphics.Bitmap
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/** T17: the homework's pictures come from the gallery and are uploaded to OSS. */
@RunWith(RobolectricTestRunner::class)
class HomeworkPicturesTest {
    @get:Rule
    val app = StartedApp()

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun homeworkNeedingAPictureIsPublishedOnceOneIsPickedFromTheGallery() {
        app.serve("camp/work/info", """{"config_info":{"min_img_num":"1","max_img_num":"8","upload_video":"0","day":"1"}}""")
        app.serve("camp/work/publish", """{"certificate_info":{"camp_id":"c1","id":"w9"}}""")
        val picture = File(folder.root, "work.png")
        picture.outputStream().use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        val host = app.start()
        DoTaskActivity.start(host.top!!, "c1")
        host.settle()
        host.type("et_desc", "今天练了颠球")
        host.click("doReleaseBt")
        assertEquals("您上传的图片数量不符合要求", ShadowToast.getTextOfLatestToast())

        app.serve("common/config/oss_store", """{"end_point":"${host.server.url}","bucket_name":"bk1","path":"camp",
            "credentials":{"AccessKeyId":"k","AccessKeySecret":"s","SecurityToken":"t"}}""")
        host.click("recAddIcon")
        host.pick(picture)
        host.click("actionSheetAlbum")
        host.click("doReleaseBt")
        host.settle()
        val publish = host.calls("/camp/work/publish").single().params
        assertEquals(listOf("c1", "今天练了颠球"), listOf(publish["camp_id"], publish["content"]))
        // The picture was uploaded to OSS first; the homework carries its key.
        val put = host.server.calls.single { it.method == "PUT" }.path
        assertEquals("/bk1/${publish["image_url"]}", put)
        assertTrue(put.startsWith("/bk1/camp/"))
    }
}
