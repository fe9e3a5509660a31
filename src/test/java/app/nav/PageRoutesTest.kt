package app.nav

import android.app.Activity
import app.shell.core.base.router.AppNavHandler
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.modules.businesscommon.report.page.CommonReportActivity
import com.sankuai.waimai.router.Router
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

    @Test
    fun reportLinkOpensTheReportPageOfItsType() {
        SpecialUrlRouter.route(page, "vzhan://m.example.com/user/report?report_type=3&relative_id=9")
        val rumor = shadowOf(page).nextStartedActivity
        assertEquals(CommonReportActivity::class.java.name, rumor.component!!.className)
        assertEquals(3, rumor.getIntExtra("intent_param_type", 0))
        assertEquals("9", rumor.getStringExtra("intent_param_related_id"))
        SpecialUrlRouter.route(page, "https://m.example.com/user/report?relative_id=9")
        assertEquals(1, shadowOf(page).nextStartedActivity.getIntExtra("intent_param_type", 0))
    }
}
