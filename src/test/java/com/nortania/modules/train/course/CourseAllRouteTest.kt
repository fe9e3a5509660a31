/*
 * Drives the /all/courses deep link through a started app host. With a user logged in, the link
 * opens CourseAllActivity, which fetches the tab list, then requests page 1 of the first tab's
 * videos and shows their titles. When logged out, the host stays on MainTabActivity and the tab
 * list is never requested. Texts are matched as the host renders them: a view id in brackets, then
 * the text.
 */
package com.nortania.modules.train.course

import com.nortania.modules.main.business.maintab.MainTabActivity
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.host.StartedApp
import com.nortania.sk.host.calls
import com.nortania.sk.host.open
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The /all/courses link lists the first tab's courses for a logged-in user and opens nothing otherwise. */
@RunWith(RobolectricTestRunner::class)
class CourseAllRouteTest {
    @get:Rule
    val app = StartedApp()

    @Test
    fun allCoursesLinkListsTheFirstTabsCourses() {
        // The login happens before start so the route finds a session when the link is followed.
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        app.serve("training/tab-list", """[{"tab_id":"1","tab_name":"全部"},{"tab_id":"2","tab_name":"战术"}]""")
        app.serve("training/video/by-tab", """[{"id":"v1","title":"传球基础","teacher_name":"李教练"}]""")
        val host = app.start()

        host.open("/all/courses")
        assertTrue(host.top is CourseAllActivity)
        assertTrue(host.texts().contains("[commonTopCount] 全部课程"))
        // The first served tab has id 1, so that tab's first page is the one requested; single
        // fails if it was asked for twice.
        assertEquals("1", host.calls("/training/video/by-tab").single { it.params["tab_id"] == "1" }.params["page"].toString())
        assertTrue(host.texts().toString(), host.texts().contains("[courseListItemTitle] 传球基础"))
    }

    @Test
    fun allCoursesLinkOpensNothingWhenLoggedOut() {
        // No login here, so the route is expected to stop before any course request.
        val host = app.start()

        host.open("/all/courses")
        assertTrue(host.top is MainTabActivity)
        assertTrue(host.calls("/training/tab-list").isEmpty())
    }
}
