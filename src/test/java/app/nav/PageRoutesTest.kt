/*
 * Checks the page routes reached through SpecialUrlRouter. Each path in a table is appended to one
 * host and must start the activity whose class name follows the shared package prefix. A report
 * link must start the report page with its type and related id as extras. The Router is set up for
 * the activity before each test, and the shadow's nextStartedActivity returns and removes the
 * intent each route started.
 */
package app.nav

import android.app.Activity
import app.shell.core.base.router.AppNavHandler
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.modules.businesscommon.report.page.CommonReportActivity
import com.sankuai.waimai.router.Router
import app.router.UserHomeRouter
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageRoutesTest {
    private val page = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun initRouter() {
        ApplicationUtil.init(RuntimeEnvironment.getApplication())
        Router.init(AppNavHandler(page))
    }

    @After
    fun loggedOut() = UserLoginManager.instance.logout()

    @Test
    fun everyPageRouteOpensItsPage() {
        // The table is checked with a user logged in, and the logout after each test keeps that
        // from carrying into the other test.
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        // Query values also choose the page. With the same path, sport_id 1 gives
        // MatchSoccerDetailActivity and 2 gives MatchBasketDetailActivity. is_h5=1 switches
        // article detail to its other activity. Two different paths lead to the same settings
        // page.
        val pages = mapOf(
            "/match/detail?sport_id=1&match_id=5" to "match.business.soccer.detail.MatchSoccerDetailActivity",
            "/match/detail?sport_id=2&match_id=5" to "match.business.basket.detail.MatchBasketDetailActivity",
            "/match/list/" to "match.business.maintab.MatchTabActivity",
            "/article/detail" to "businesscommon.article.detailnative.page.NativeArticleDetailActivity",
            "/article/detail?is_h5=1" to "businesscommon.article.detail.ArticleDetailActivity",
            "/mine/wallet" to "mine.business.wallet.page.WalletActivity",
            "/user/person_setting" to "mine.business.setting.userinfo.MineSettingUserInfoActivity",
            "/qr/code" to "mine.business.setting.userinfo.MineSettingUserInfoActivity",
            "/release/plan" to "plan.page.MyPlanPageActivity",
            "/gen/detail?match_id=5&sport_id=1" to "gen.page.GenDetailActivity",
            "/data/material/search" to "data.business.pages.SearchDataMaterialPage",
            "/data/material/tournamentList?tournament_category_id=3" to "data.business.pages.DataTournamentListActivity",
            "/courseware/detail?courseware_id=4" to "train.courseware.CoursewareDetailActivity",
            "/exercise/detail?camp_id=4" to "train.exercise.page.ExerciseDetailActivity",
            "/my/exercise" to "train.exercise.page.MyExerciseActivity",
            "/lecturer/personal?teacher_id=4" to "train.lecture.LectureDetailActivity",
            "/all/lecturers" to "train.lecture.LectureAllActivity",
            "/all/courses" to "train.course.CourseAllActivity",
            "/modular/detail?tab_id=4" to "train.marketing.page.ModularDetailActivity",
            "/marketing/search" to "train.marketing.page.MarketingSearchActivity",
            "/live/room?live_id=4" to "train.live.PagePull",
            "/course/detail?video_id=4" to "train.course.CourseDetailActivity",
        )
        for ((path, pageClass) in pages) {
            SpecialUrlRouter.route(page, "https://m.example.com$path")
            // The path is the assertion message, so a failure names the route that broke.
            assertEquals(path, "com.nortania.modules.$pageClass", shadowOf(page).nextStartedActivity?.component?.className)
        }
        // openUserHome passes the uid as a String extra named uid.
        UserHomeRouter.openUserHome(page, "9")
        val home = shadowOf(page).nextStartedActivity
        assertEquals("com.nortania.modules.mine.business.person.PersonHomeActivity", home.component!!.className)
        assertEquals("9", home.getStringExtra("uid"))
        // A page without a route handler gets the link's query parameters as its extras.
        SpecialUrlRouter.route(page, "https://m.example.com/user/home?uid=8")
        assertEquals("8", shadowOf(page).nextStartedActivity.getStringExtra("uid"))
    }

    @Test
    fun reportLinkOpensTheReportPageOfItsType() {
        // The report link works with the app scheme as well as with https.
        SpecialUrlRouter.route(page, "vzhan://m.example.com/user/report?report_type=3&relative_id=9")
        val rumor = shadowOf(page).nextStartedActivity
        assertEquals(CommonReportActivity::class.java.name, rumor.component!!.className)
        assertEquals(3, rumor.getIntExtra("intent_param_type", 0))
        assertEquals("9", rumor.getStringExtra("intent_param_related_id"))
        SpecialUrlRouter.route(page, "https://m.example.com/user/report?relative_id=9")
        // Without report_type the type extra is 1.
        assertEquals(1, shadowOf(page).nextStartedActivity.getIntExtra("intent_param_type", 0))
        // A type that is not a number opens no page.
        SpecialUrlRouter.route(page, "https://m.example.com/user/report?report_type=x&relative_id=9")
        // This holds only because every earlier intent was already taken from the queue; a
        // leftover would make it non-null.
        assertEquals(null, shadowOf(page).nextStartedActivity)
    }
}
