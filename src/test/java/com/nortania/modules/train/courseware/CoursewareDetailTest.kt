/*
 * Opens /courseware/detail with courseware_id p1 through a started host, with the PPT detail
 * served and can_view chosen per test. A logged-in user on an unbought PPT gets a POST to the PPT
 * pay endpoint, sees the server's refusal message as a toast and stays on the page. A bought PPT
 * opens CoursewareDisplayActivity with ppt_url and buys nothing. A logged-out user is sent to
 * UserLoginActivity, and nothing is bought.
 */
package com.nortania.modules.train.courseware

import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.host.StartedApp
import com.nortania.sk.host.calls
import com.nortania.sk.host.open
import com.nortania.sk.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The /courseware/detail link shows the PPT; buying needs a login and is the server's to grant; a bought PPT opens in
 * the viewer.
 */
@RunWith(RobolectricTestRunner::class)
class CoursewareDetailTest {
    @get:Rule
    val app = StartedApp()

    /**
     * Serves the detail, starts the host and follows the link. Because the host starts here, any
     * login must happen before this call.
     */
    private fun openCourseware(canView: Int): Host {
        app.serve("training/ppt/detail", """{"title":"4-3-3 阵型讲义","teacher_name":"李教练","order_num":"128","desc":"阵型要点",
            "can_view":$canView,"ppt_url":"https://m.site.example/ppt/p1.pdf"}""")
        val host = app.start()
        host.open("/courseware/detail?courseware_id=p1")
        assertTrue(host.top is CoursewareDetailActivity)
        return host
    }

    @Test
    fun unboughtCoursewareAsksTheServerToBuyAndShowsItsRefusal() {
        app.serve("training/order/pay/ppt", """{"code":6102,"msg":"金币不足"}""")
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        val host = openCourseware(canView = 0)
        // The link's courseware_id reaches the detail endpoint as ppt_id.
        assertEquals("p1", host.calls("/training/ppt/detail").single().params["ppt_id"])
        // The author line joins teacher_name and order_num from the served detail.
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("[coursewareTitleView] 4-3-3 阵型讲义", "[coursewareAuthorView] 李教练 | 128人已用",
            "[coursewareBtnView] 查看课件")))

        host.click("coursewareBtnView")
        val pay = host.calls("/training/order/pay/ppt").single()
        assertEquals("POST", pay.method)
        assertEquals("p1", pay.params["ppt_id"])
        // The toast shows the msg from the 6102 reply as the server sent it.
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast())
        assertTrue(host.top is CoursewareDetailActivity)
    }

    @Test
    fun boughtCoursewareOpensInTheViewer() {
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        val host = openCourseware(canView = 1)

        host.click("coursewareBtnView")
        assertTrue(host.top is CoursewareDisplayActivity)
        // The viewer receives the served ppt_url as its url extra.
        assertEquals("https://m.site.example/ppt/p1.pdf", host.top!!.intent.getStringExtra("url"))
        assertTrue(host.calls("/training/order/pay/ppt").isEmpty())
    }

    @Test
    fun loggedOutBuyerIsSentToLoginAndNothingIsBought() {
        val host = openCourseware(canView = 0)

        host.click("coursewareBtnView")
        assertTrue(host.top is UserLoginActivity)
        assertTrue(host.calls("/training/order/pay/ppt").isEmpty())
    }
}
