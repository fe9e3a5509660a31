/*
 * Routes links through SpecialUrlRouter, with the Router set up for the activity, then reads from
 * the activity's shadow the intent each link started. is_h5=1 opens the in-app web page with the
 * whole link, its title and its bar style. is_login=1 opens the login page for a logged-out user
 * and the target page once a user is logged in.
 */
package app.nav

import app.shell.core.base.router.AppNavHandler
import com.nortania.core.component.activity.BaseActivity
import com.nortania.modules.businessbase.webkit.activity.CommonWebViewActivity
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.business.wallet.page.WalletActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.sankuai.waimai.router.Router
import com.nortania.core.component.application.ApplicationUtil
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
class LoginRequiredHandlerTest {
    private val page = Robolectric.buildActivity(BaseActivity::class.java).setup().get()

    @Before
    fun initRouter() {
        ApplicationUtil.init(RuntimeEnvironment.getApplication())
        Router.init(AppNavHandler(page))
    }

    /**
     * The logout keeps the login made during the test from carrying into the next one.
     */
    @After
    fun loggedOut() = UserLoginManager.instance.logout()

    private fun open(url: String): String? {
        SpecialUrlRouter.route(page, url)
        // nextStartedActivity removes the intent it returns, so each call sees only what its own
        // route started, or null when nothing started.
        return shadowOf(page).nextStartedActivity?.component?.className
    }

    @Test
    fun isH5OpensTheLinkItselfAndIsLoginAsksForLoginFirst() {
        val h5 = "https://m.example.com/mine/wallet?is_h5=1&title=Wallet&top_bar_style=1"
        SpecialUrlRouter.route(page, h5)
        val web = shadowOf(page).nextStartedActivity
        assertEquals(CommonWebViewActivity::class.java.name, web.component!!.className)
        assertEquals(h5, web.getStringExtra("key_url"))
        assertEquals(1, web.getIntExtra("top_bar_style", 0))
        // A parameter that ends in "title" is not the title, and a literal % in the link still opens it.
        SpecialUrlRouter.route(page, "https://m.example.com/mine/wallet?is_h5=1&subtitle=Sub&title=Wallet")
        assertEquals("Wallet", shadowOf(page).nextStartedActivity.getStringExtra("title"))
        assertEquals(CommonWebViewActivity::class.java.name, open("https://m.example.com/promo?is_h5=1&off=50%"))
        assertEquals(UserLoginActivity::class.java.name, open("https://m.example.com/mine/wallet?is_login=1"))
        // Order matters here: the same link gave the login page while logged out, and it opens the
        // wallet only after this login.
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "abc", tokenType = "Bearer"))
        assertEquals(WalletActivity::class.java.name, open("https://m.example.com/mine/wallet?is_login=1"))
    }
}
