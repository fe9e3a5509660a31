/*
 * Checks the training bottom tab against the StartedApp rule's server. openTrainingTab starts the
 * app and taps the tab, and the tests read the server's request paths and the shown texts. The top
 * tab config decides which pages load. The course market loads its search words, banners, posters
 * and courseware, and its search box leads to MarketingSearchActivity. The follow page lists
 * followed lecturers and reloads after an unfollow.
 */
package com.nortania.modules.train.home

import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.host.StartedApp
import com.nortania.sk.host.calls
import com.nortania.modules.train.marketing.page.MarketingSearchActivity
import com.nortania.sk.host.open
import com.nortania.sk.host.shows
import com.nortania.sk.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The training tab, course market, course search and followed lecturers: from the bottom tab 培训. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class TrainTabTest {
    /**
     * Serves answers and starts the app; host.server.calls records every request.
     */
    @get:Rule
    val app = StartedApp()

    /** The home shows only its recommend tab, so its follow page's lecturer list does not load beside this one. */
    private fun openTrainingTab(): Host {
        // With only new_recommend as a home top tab, the home's follow page stays unloaded, so
        // follow-list calls counted below come only from the training tab.
        app.serve("common/config-tab/top/home", """{"tab":"new_recommend","list":[{"tab":"new_recommend","tab_name":"推荐"}]}""")
        return app.start().also { it.click("培训") }
    }

    /**
     * Returns request paths in call order, for checks on which lists loaded.
     */
    private fun Host.paths() = server.calls.map { it.path }

    @Test
    fun trainingTabShowsTheConfiguredTopTabsAndOpensOnTheCourseMarket() {
        val host = openTrainingTab()

        // The top tab config is requested, and its four tabs must all be shown.
        assertTrue(host.paths().contains("/training/config-tab/top"))
        assertTrue(host.texts().toString(), listOf("关注", "课程", "训练营", "直播").all { host.shows(it) })
        assertTrue(host.paths().contains("/training/tab-list/v2"))
    }

    @Test
    fun withAnEmptyTopTabListTheCourseMarketAndCampPagesShow() {
        // Even with an empty top tab list, the market and camp lists still load, while the follow
        // and live lists do not.
        app.serve("training/config-tab/top", """{"list":[]}""")
        val host = openTrainingTab()

        assertTrue(host.paths().containsAll(listOf("/training/tab-list/v2", "/camp/home/list")))
        assertTrue(host.paths().none { it == "/training/teacher/follow-list" || it == "/live/live-home/list" })
    }

    @Test
    fun courseMarketShowsSearchWordsBannersCategoriesTrainingsPostersAndCourseware() {
        val host = openTrainingTab()

        // Banners are requested with type "60".
        assertTrue(host.calls("/common/config/banner-list").any { it.params["type"] == "60" })
        // There is exactly one hot poster request, with scene "marketing".
        assertEquals("marketing", host.calls("/poster/hot/list").single().params["scene"])
        assertTrue(host.paths().containsAll(listOf("/training/search/keyword-in-box", "/training/banner/list", "/training/ppt/home")))
        assertTrue(host.texts().toString(), listOf("定位球战术", "营销培训", "热门海报", "实用课件", "青训周计划模板").all { host.shows(it) })
    }

    @Test
    fun searchBoxOpensSearchWithGuessesAndAnEmptyQuerySearchesTheShownWord() {
        app.serve("training/search/keyword-by-guess", """{"video_list":[{"id":"v1","title":"传球训练"}],"article_list":[]}""")
        app.serve("training/search/do-search", """[{"id":"v2","title":"定位球进攻套路","type":"video"}]""")
        val host = openTrainingTab()

        // The search word shown in the box is the tap target, and tapping it opens the search
        // page.
        host.click("定位球战术")
        assertTrue(host.top is MarketingSearchActivity)
        assertTrue(host.texts().toString(), host.shows("猜你想搜") && host.shows("传球训练"))

        // Entering with an empty query searches the shown word, and every do-search call must
        // carry it.
        host.enter("homeSearchInputView")
        val searches = host.calls("/training/search/do-search")
        assertTrue(searches.isNotEmpty())
        assertTrue(searches.all { it.params["keyword"] == "定位球战术" })
        assertTrue(host.texts().toString(), host.shows("定位球进攻套路"))
    }

    @Test
    fun searchLinkWithoutAWordSendsNoEmptySearch() {
        // A link with no word: entering loads guesses but searches nothing until the user types.
        val host = app.start()
        host.open("/marketing/search")
        assertTrue(host.top is MarketingSearchActivity)

        host.enter("homeSearchInputView")
        assertTrue(host.paths().contains("/training/search/keyword-by-guess"))
        assertTrue(host.calls("/training/search/do-search").isEmpty())

        // Typing alone starts a search with the typed keyword.
        host.type("homeSearchInputView", "传球")
        assertEquals("传球", host.calls("/training/search/do-search").last().params["keyword"])
    }

    @Test
    fun followTabListsFollowedLecturersAndUnfollowingReloadsIt() {
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        app.serve("training/teacher/follow-list", """[{"id":"t1","name":"李教练","tag":["UEFA A"]}]""")
        app.serve("training/teacher/follow", "{}")
        val host = openTrainingTab()

        host.click("关注")
        // The pager has scrolled to the tapped page: the course market's page is off screen.
        assertTrue(host.texts().toString(), host.shows("李教练") && !host.shows("定位球战术"))

        // The count before the tap; the unfollow must add exactly one more load.
        val loads = host.calls("/training/teacher/follow-list").size
        host.click("lectureFollowBtn")
        val follow = host.calls("/training/teacher/follow").single()
        assertEquals("POST", follow.method)
        assertEquals("t1", follow.params["teacher_id"])
        // state "0" means unfollow; toString makes the check independent of the parameter's stored
        // type.
        assertEquals("0", follow.params["state"].toString())
        assertEquals(loads + 1, host.calls("/training/teacher/follow-list").size)
    }
}
