/*
 * Checks that CourseTabPresenter built with type 1 requests the tab list with type=1 and passes
 * the view the tabs in server order. The answered flag is kept apart from tabs so the wait ends
 * even if the view receives null.
 */
package com.nortania.modules.train.course

import com.nortania.network.TestApi

import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.train.course.presenter.CourseTabPresenter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CourseTabsTest {
    @get:Rule
    val api = TestApi()

    @Test
    fun allCoursesPageGetsItsTabsFromTheApi() {
        api.serve("training/tab-list", """[{"tab_id":"1","tab_name":"全部"},{"tab_id":"2","tab_name":"战术"}]""")
        var tabs: List<CommonTabModel>? = null
        var answered = false
        // The constructor argument is sent as the type request parameter, as the string "1".
        val presenter = CourseTabPresenter(1)
        presenter.attachView(object : CourseTabView {
            override fun onTabsLoaded(list: List<CommonTabModel>?) {
                answered = true
                tabs = list
            }
        })

        presenter.loadTabs()
        api.idleUntil { answered }

        assertEquals(listOf("全部", "战术"), tabs?.map { it.tabName })
        assertEquals("1", api.calls("/training/tab-list").single().params["type"])
    }
}
