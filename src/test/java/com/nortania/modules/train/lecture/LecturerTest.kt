/*
 * Opens the lecturer pages through their links with the StartedApp rule, signed in before each
 * test. /all/lecturers lists every lecturer with counts and tags. /lecturer/personal loads one
 * lecturer by teacher_id along with their videos and coursewares, and its follow button sends a
 * follow request.
 */
package com.nortania.modules.train.lecture

import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.host.StartedApp
import com.nortania.sk.host.calls
import com.nortania.sk.host.open
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** All lecturers and a lecturer's page with follow, from their links (logged in). */
@RunWith(RobolectricTestRunner::class)
class LecturerTest {
    /**
     * Serves answers and starts the app; its host records the server calls.
     */
    @get:Rule
    val app = StartedApp()

    @Before
    fun login() {
        // Runs before each test, so both pages open signed in as uid 7.
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
    }

    @Test
    fun allLecturersRouteListsTheLecturers() {
        // t1 has every field and t2 only a name and follower_count, so the list must render a
        // sparse row.
        app.serve("training/teacher/all", """[{"id":"t1","name":"李教练","follower_count":"12","video_count":3,"tag":["UEFA A"],"teacher_desc":"前职业球员"},
            {"id":"t2","name":"王教练","follower_count":"5"}]""")
        val host = app.start()

        host.open("/all/lecturers")
        assertTrue(host.top is LectureAllActivity)
        val texts = host.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("[commonTopCount] 培训讲师", "[lectureAllItemName] 李教练",
            "[lectureFanView] 12粉丝", "[lectureAllTag] UEFA A", "[lectureAllItemName] 王教练")))
    }

    @Test
    fun lecturerRouteShowsTheLecturerAndFollowSendsTheFollow() {
        // With is_follow 0 the button starts unfollowed, so a tap sends state "1".
        app.serve("training/teacher/detail", """{"id":"t1","name":"李教练","is_follow":0,"desc":"前职业球员"}""")
        app.serve("training/teacher/follow", "{}")
        // Three coursewares with order_num 5, 15 and 25; each count shows with its learned suffix
        // under the picture.
        app.serve("training/ppt/by-teacher", """[{"id":"p1","title":"四四二阵型","teacher_name":"李教练","order_num":"5"},
            {"id":"p2","title":"高位逼抢","teacher_name":"李教练","order_num":"15"},{"id":"p3","title":"定位球战术","teacher_name":"李教练","order_num":"25"}]""")
        val host = app.start()

        host.open("/lecturer/personal?teacher_id=t1")
        assertTrue(host.top is LectureDetailActivity)
        assertEquals("t1", host.calls("/training/teacher/detail").single().params["teacher_id"])
        assertTrue(host.texts().toString(), host.texts().contains("[lectureDetailName] 李教练"))
        // The video list is requested for the same teacher_id.
        assertEquals("t1", host.calls("/training/video/by-teacher").single().params["teacher_id"])
        // 主讲课件: each cell of the grid shows its title, teacher and count under the picture
        host.click("主讲课件")
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("[courseware_title_view] 高位逼抢",
            "[courseware_name_view] 李教练", "[courseware_read_view] 15人学过", "[courseware_title_view] 定位球战术")))

        host.click("lectureDetailFollow")
        val follow = host.calls("/training/teacher/follow").single()
        assertEquals("POST", follow.method)
        assertEquals("t1", follow.params["teacher_id"])
        // toString makes the check independent of the parameter's stored type.
        assertEquals("1", follow.params["state"].toString())
        // The success toast follows the request.
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast())
    }
}
