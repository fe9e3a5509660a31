package com.nortania.modules.community

import android.Manifest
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

/** C1: the community bottom tab shows the server's top tabs, with the native feed under "community"; C4, C5, C7: its post's popups. */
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

    private fun signedInFeed(): Host {
        app.serve("comm/post-list/home", """[{"user_base_info":{"uid":"21","nick_name":"老张"},"post_info":{"post_id":"p1",
            "content":"周末联赛战报","img_list":["https://img.example/p1.jpg"]},"jump_url":{"share":"https://h5.example/share/p1"},
            "bar_info":{"follow":0,"block":0,"report":0}}]""")
        app.serve("common/config-tab/community/top", """{"tab":"community","list":[{"tab":"community","tab_name":"球圈"}]}""")
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        return app.start().also { it.click("社区") }
    }

    /** C4, C7: the post menu opens as a popup by the post; block sends its author, report opens the report page. */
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

    /** C5: sharing a post opens its share preview as a popup. */
    @Test
    fun sharedPostOpensItsPreviewPopup() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val host = signedInFeed()
        host.click("comShare")
        assertTrue(host.roots().size == 2 && host.find("shareIconWeiboFrame") != null)
    }
}
