/*
 * Drives the whole app through the StartedApp rule. Canned responses for the code, login and
 * user-info calls are served before the app starts. The is_login link then opens the login page,
 * and the clicks and typed text walk through that page by view id.
 */
package app.nav

import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.business.wallet.page.WalletActivity
import com.nortania.sk.host.StartedApp
import com.nortania.sk.host.open
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A link with is_login=1 asks a logged-out user to log in, then opens its page. */
@RunWith(RobolectricTestRunner::class)
class LoginRequiredLinkTest {
    @get:Rule
    val app = StartedApp()

    @Test
    fun isLoginLinkOpensItsPageOnceTheLoginPageHasLoggedIn() {
        app.serve("login/mobile/send_code", """{"code":0,"msg":"ok","data":null}""")
        app.serve("login/mobile/login", """{"uid":7,"access_token":"abc","token_type":"Bearer"}""")
        app.serve("user/base/info", """{"uid":"7","nick_name":"Ann"}""")
        val host = app.start()
        host.open("https://m.example.com/mine/wallet?is_login=1")
        assertTrue(host.top is UserLoginActivity)

        host.click("userLoginAgreeBtFrame")
        host.type("userLoginPhoneCode", "13800138000")
        host.click("userLoginSendCode")
        host.type("codeVerifyInput", "123456")
        // No confirming click follows the code entry, so typing the code alone is expected to
        // finish the login and open the wallet.
        assertTrue(host.top is WalletActivity)
    }
}
