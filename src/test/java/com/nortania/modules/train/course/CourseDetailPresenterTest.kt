/*
 * Tests CourseDetailPresenter against a recording view. loadDetail fetches the course by the id
 * given to the presenter and hands the view the course, its section items and its comment items. A
 * live type switches to the live detail endpoint and skips comments. buyCourse posts an order and
 * answers with onBuySuccess, or with onInsufficientBalance on code 6102.
 */
package com.nortania.modules.train.course

import com.nortania.network.TestApi

import com.nortania.modules.train.course.model.CommentModel
import com.nortania.modules.train.course.model.CourseModelResp
import com.nortania.modules.train.course.presenter.CourseDetailPresenter
import com.nortania.modules.train.course.vh.CommentItemPresenter
import com.nortania.modules.train.course.vh.CourseCommentTitlePresenter
import com.nortania.modules.train.course.vh.CourseListTitlePresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CourseDetailPresenterTest {
    @get:Rule
    val api = TestApi()

    /**
     * Records what the presenter reports. onCourseLoaded stores its others argument as comments
     * and ignores its comments parameter, so the comment assertions read the presenter-built items
     * in others.
     */
    private class View : CourseDetailView {
        var course: CourseModelResp? = null
        var sections: List<Any>? = null
        var comments: List<Any>? = null
        // These are counters rather than flags, so a repeated callback shows up as 2 in the
        // exact-count assertions.
        var bought = 0
        var noBalance = 0

        override fun onCourseLoaded(course: CourseModelResp?, comments: List<CommentModel>?, sections: List<Any>, others: List<Any>) {
            this.course = course
            this.sections = sections
            this.comments = others
        }

        override fun onBuySuccess() {
            bought++
        }

        override fun onInsufficientBalance() {
            noBalance++
        }

        override fun onCommentsLoaded(comments: List<Any>) {
            this.comments = comments
        }
    }

    /**
     * v1 is the course id every request should carry. A null type means an ordinary course and
     * "live" means a replay. The two lambdas do nothing.
     */
    private fun presenter(view: View, type: String? = null) =
        CourseDetailPresenter("v1", type, {}, {}).apply { attachView(view) }

    @Test
    fun courseDetailShowsSectionsAndComments() {
        // can_view 0 with a price and a vip price describes a course not yet bought; each entry in
        // details becomes a section row.
        api.serve("training/video/detail", """{"title":"传球基础","can_view":0,"price":"30","vip_price":"10",
            "details":[{"id":"s1","title":"第一节"}]}""")
        api.serve("training/comment/list/by-video", """[{"content":"讲得好"},{"content":"有用"}]""")
        val view = View()

        presenter(view).loadDetail()
        api.idleUntil { view.course != null }

        assertEquals("传球基础", view.course?.title)
        // Sections and comments each start with a title presenter, followed by one item per entry,
        // so two served comments give two CommentItemPresenters.
        assertTrue(view.sections!!.first() is CourseListTitlePresenter)
        assertTrue(view.comments!!.first() is CourseCommentTitlePresenter)
        assertEquals(2, view.comments!!.count { it is CommentItemPresenter })
        assertEquals("v1", api.calls("/training/video/detail").single().params["video_id"])
    }

    @Test
    fun liveReplayUsesTheLiveDetailAndNoComments() {
        api.serve("live/live-video/detail", """{"title":"直播回放"}""")
        val view = View()

        presenter(view, "live").loadDetail()
        api.idleUntil { view.course != null }

        assertEquals("直播回放", view.course?.title)
        // A replay gets an empty comment list, and the comment endpoint is not called.
        assertEquals(emptyList<Any>(), view.comments)
        assertTrue(api.calls("/training/comment/list/by-video").isEmpty())
    }

    @Test
    fun purchaseWithoutEnoughCoinsIsRefusedAndLeadsToTheWallet() {
        // 6102 is the code the presenter maps to insufficient balance; the message plays no part
        // in that choice.
        api.serve("training/order/pay/video", """{"code":6102,"msg":"余额不足"}""")
        val view = View()

        presenter(view).buyCourse("1")
        api.idleUntil { view.noBalance > 0 }

        assertEquals(1, view.noBalance)
        assertEquals(0, view.bought)
        val call = api.calls("/training/order/pay/video").single()
        assertEquals("POST", call.method)
        // The body holds exactly the video id and the buy type string passed to buyCourse, with no
        // other fields.
        assertEquals(mapOf("video_id" to "v1", "ty" to "1"), call.params)
    }

    @Test
    fun purchaseAcceptedByTheServerUnlocks() {
        // An empty object is a reply with no error code, which counts as a successful purchase.
        api.serve("training/order/pay/video", """{}""")
        val view = View()

        presenter(view).buyCourse("2")
        api.idleUntil { view.bought > 0 }

        assertEquals(1, view.bought)
        assertEquals(0, view.noBalance)
    }
}
