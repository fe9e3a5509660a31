/*
 * Starts the whole app through StartedApp as a logged-in user and walks it with Host's clicks and
 * screen texts. One test goes from the training tab into a category's detail page; the other
 * routes straight to a link with an unknown tab id. Assertions read Host.texts(), where each
 * visible text is prefixed with its view's id name in brackets, and the server's recorded calls.
 */
package com.nortania.modules.train.marketing

import app.nav.SpecialUrlRouter
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.host.StartedApp
import com.nortania.sk.host.calls
import com.nortania.modules.train.marketing.page.ModularDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A course market category opens its /modular/detail page and video list; a VIP article stays behind the VIP dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ModularDetailTest {
    @get:Rule
    val app = StartedApp()

    @Test
    fun categoryListsItsVideosAndAVipArticleAsksANonMemberToJoin() {
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        app.serve("training/video/v2/by-tab", """[{"id":"v1","type":"video","title":"折返跑","teacher_name":"王教练","jump_url":"/course/detail?video_id=v1"},
            {"id":"a1","type":"article","is_vip":"1","cover_style":"1","title":"高位逼抢","jump_url":"/article/detail?article_id=a1"}]""")
        val host = app.start()
        host.click("培训")

        // moBgImg is matched as an id name; click climbs to the nearest clickable parent, clicks
        // it and then settles.
        host.click("moBgImg")
        assertTrue(host.top is ModularDetailActivity)
        assertTrue(host.texts().toString(), host.texts().contains("[modularTitle] 战术分析"))
        // The list for tab 11 is fetched starting at page 1; single fails if that tab was
        // requested more than once.
        assertEquals("1", host.calls("/training/video/v2/by-tab").single { it.params["tab_id"] == "11" }.params["page"].toString())
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("[videoTitle] 折返跑", "[articleTitle] VIP 高位逼抢")))

        host.click("articleTitle")
        // The article click opens a dialog instead of a page, so the detail activity stays on top.
        assertEquals("VipPosterDialog", ShadowDialog.getLatestDialog()?.javaClass?.simpleName)
        assertTrue(host.top is ModularDetailActivity)
    }

    @Test
    fun aLinkToAnUnknownCategoryShowsTheFirstWithItsTitle() {
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        val host = app.start()
        SpecialUrlRouter.route(host.top!!, "/modular/detail?tab_id=99")
        // route is called directly rather than through a Host method, so the looper has to be run
        // here until the requests settle.
        host.settle()

        assertTrue(host.top is ModularDetailActivity)
        assertTrue(host.texts().toString(), host.texts().contains("[modularTitle] 战术分析"))
    }
}
