package com.nortania.modules.community

import android.Manifest
import android.content.ContentUris
import android.provider.MediaStore
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.weibo.SinaWeibo
import com.nortania.modules.businesscommon.report.page.CommonReportActivity
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.host.Host
import com.nortania.sk.host.StartedApp
import com.nortania.sk.host.calls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The community bottom tab shows the server's top tabs, with the native feed under "community"; its post's popups. */
@RunWith(RobolectricTestRunner::class)
class CommunityTabTest {
    @get:Rule
    val app = StartedApp()

    @Test
    fun communityTabShowsItsTopTabsAndTheFeed() {
        app.serve("common/config-tab/community/top",
            """{"tab":"community","list":[{"tab":"community","tab_name":"球圈"},{"tab":"web","tab_name":"活动","jump_url":"https://h5.example/act"}]}""")
        val host = app.start()

        host.click("社区")
        assertTrue(host.server.calls.any { it.path == "/common/config-tab/community/top" })
        assertTrue(listOf("球圈", "活动").all { tab -> host.texts().any { it.endsWith("] $tab") } })
        assertTrue(host.server.calls.any { it.path == "/comm/post-list/home" })
    }

    @Test
    fun aSingleTopTabThatIsNotTheDefaultIsShown() {
        app.serve("common/config-tab/community/top", """{"tab":"web","list":[{"tab":"community","tab_name":"球圈"}]}""")
        val host = app.start()

        host.click("社区")
        assertTrue(host.texts().any { it.endsWith("] 球圈") })
        assertTrue(host.server.calls.any { it.path == "/comm/post-list/home" })
    }

    private fun signedInFeed(): Host {
        app.serve("comm/post-list/home", """[{"user_base_info":{"uid":"21","nick_name":"老张"},"post_info":{"post_id":"p1",
            "content":"周末联赛战报","img_list":["https://img.example/p1.jpg"]},"jump_url":{"share":"https://h5.example/share/p1"},
            "bar_info":{"follow":0,"block":0,"report":0}}]""")
        app.serve("common/config-tab/community/top", """{"tab":"community","list":[{"tab":"community","tab_name":"球圈"}]}""")
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        return app.start().also { it.click("社区") }
    }

    /** The post menu opens as a popup by the post; block sends its author, report opens the report page. */
    @Test
    fun postMenuPopupBlocksTheAuthorOrReportsThePost() {
        app.serve("user/shield/add", "{}")
        val host = signedInFeed()
        host.click("comMenu")
        assertEquals(2, host.roots().size)
        host.click("举报")
        assertEquals(CommonReportActivity::class.java, host.top?.javaClass)

        host.back()
        Thread.sleep(1001) // the menu button takes one tap a second
        host.click("comMenu")
        host.click("屏蔽")
        assertEquals("21", host.calls("/user/shield/add").single().params["relation_uid"])
        assertEquals(1, host.roots().size)
    }

    /**
     * Sharing a post opens its share preview as a popup; once its page has loaded, the preview saves its picture to
     * the gallery, or shares it through JShare and counts the share.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the page's picture is drawn, saved and read back as on a device
    fun sharedPostsPreviewSavesItsPictureOrSharesIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        app.serve("comm/post/share", "{}")
        val host = signedInFeed()
        host.scroll("articleList") // the post's share button is below the fold
        host.click("comShare")
        assertTrue(host.roots().size == 2 && host.find("shareIconWeiboFrame") != null)
        host.click("shareIconDownloadFrame")
        assertEquals("保存成功，请到相册查看～", ShadowToast.getTextOfLatestToast())
        val saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        assertTrue(host.top!!.contentResolver.openInputStream(saved)!!.readBytes().isNotEmpty())

        Thread.sleep(1001) // the share button takes one tap a second
        host.click("comShare")
        host.click("shareIconWechatFrame")
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
        host.click("shareIconWeiboFrame")
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
        assertEquals(SinaWeibo.Name, JShareInterface.lastPlatform)
        assertEquals(1, host.calls("/comm/post/share").size)
        assertEquals(1, host.roots().size)
    }
}
