/*
 * Runs one real request through HttpClient with AppHeaderInterceptor against an ApiServer that
 * answers from files under a temporary folder. It checks that a body with code 5401 comes back as
 * a BusinessRequestException with that code, that it logs the user out, and that the request
 * carried the logged-in token.
 */
package app.net.header

import apiserver.ApiServer
import com.nortania.core.global.DomainState
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.business.wallet.model.WalletIndexRequest
import com.nortania.modules.mine.business.wallet.model.WalletInfoResponse
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessRequestException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppHeaderInterceptorTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun code5401ResetsTheSession() {
        val server = ApiServer(folder.root, log = null).start()
        try {
            DomainState.API_DOMAIN = server.url
            // The file path without its .json ending is the request path the server answers.
            File(folder.root, "wallet/base/index.json").apply { parentFile!!.mkdirs() }
                .writeText("""{"code":5401,"msg":"登录失效"}""")
            UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "abc", tokenType = "Bearer"))
            HttpClient.getInstance().init(RuntimeEnvironment.getApplication(), AppHeaderInterceptor())

            val response = HttpClient.getInstance().execute(WalletIndexRequest(), WalletInfoResponse::class.java)

            assertEquals(5401, (response.getException() as BusinessRequestException).code)
            assertFalse(UserLoginManager.instance.isLoggedIn())
            // Authorization is tokenType, a space and accessToken, and single fails unless exactly
            // one call reached that path.
            assertEquals("Bearer abc", server.calls.single { it.path == "/wallet/base/index" }.headers["Authorization"])
        } finally {
            // Stopping in finally shuts the server down even when an assertion fails.
            server.stop()
        }
    }
}
