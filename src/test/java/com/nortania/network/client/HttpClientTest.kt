/*
 * Exercises HttpClient end to end against an ApiServer that serves JSON files from a temporary
 * folder. setUp starts the server, points DomainState.API_DOMAIN at its URL and initialises the
 * client. Asynchronous sends go through sendWalletIndex, whose Outcome the callbacks fill while
 * idleUntil runs the main looper; the synchronous execute call needs no looping. Each test checks
 * the parsed model, the error handed to onError, or the method, parameters and headers the server
 * recorded.
 */
package com.nortania.network.client

import android.os.Looper
import apiserver.ApiServer
import com.nortania.core.global.DomainState
import com.nortania.modules.mine.business.wallet.model.RechargePayRequest
import com.nortania.modules.mine.business.wallet.model.WalletIndexRequest
import com.nortania.modules.mine.business.wallet.model.WalletInfoResponse
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.yanzhenjie.nohttp.NoHttp
import org.json.JSONException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HttpClientTest {

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: ApiServer

    private class Outcome {
        var data: WalletInfoResponse? = null
        var exception: Exception? = null
        var error: BusinessRequestException? = null
        var finished = false
    }

    @Before
    fun setUp() {
        server = ApiServer(folder.root, log = null).start()
        DomainState.API_DOMAIN = server.url
        HttpClient.getInstance().init(RuntimeEnvironment.getApplication(), null)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Unlike TestApi.serve, this does not trim the path, so callers pass it without a leading
     * slash and the file lands at <folder>/<path>.json.
     */
    private fun serve(path: String, text: String) =
        File(folder.root, "$path.json").apply { parentFile!!.mkdirs() }.writeText(text)

    /**
     * Loops until done or until 5 s pass, then returns without failing; a callback that never
     * comes shows up as the test's assertions failing.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * Returns at once with an empty Outcome that the callbacks fill later, so callers must idle
     * the looper before reading it. A non-null tag is what cancel matches.
     */
    private fun sendWalletIndex(tag: Any? = null): Outcome {
        val out = Outcome()
        val request = WalletIndexRequest()
        request.tag = tag
        HttpClient.getInstance().send(request, object : BusinessCallback<WalletInfoResponse>() {
            override fun onSuccess(data: WalletInfoResponse?) {
                out.data = data
            }

            override fun onError(exception: Exception?, error: BusinessRequestException?) {
                out.exception = exception
                out.error = error
            }

            override fun onFinish2() {
                out.finished = true
            }
        })
        return out
    }

    @Test
    fun requestGoesToTheServerAndBackIntoItsModel() {
        serve("wallet/base/index", """{"usable_balance":"12.50","uid":"7","is_active":"1"}""")

        val out = sendWalletIndex()
        idleUntil { out.finished }

        assertEquals("12.50", out.data?.usableBalance)
        assertEquals("7", out.data?.uid)
        assertNull(out.exception)
        assertEquals("GET", server.calls.single { it.path == "/wallet/base/index" }.method)
    }

    @Test
    fun postSendsParamsAsJsonBody() {
        serve("wallet/recharge/pay", """{"uid":"7"}""")

        // execute returns the parsed reply directly, so no looper idling is needed.
        val response = HttpClient.getInstance().execute<WalletInfoResponse>(
            RechargePayRequest("c1", "wx", null), WalletInfoResponse::class.java)

        assertTrue(response.isSucceed())
        val call = server.calls.single { it.path == "/wallet/recharge/pay" }
        assertEquals("POST", call.method)
        // The null third argument still arrives as an empty pay_lid.
        assertEquals(mapOf("config_id" to "c1", "channel" to "wx", "pay_lid" to ""), call.params)
        assertTrue(call.headers["Content-type"]!!.startsWith("application/json"))
    }

    @Test
    fun businessErrorCodeReachesOnError() {
        // This is a whole {code,msg} reply instead of bare data, so the code and message come back
        // in the error passed to onError.
        serve("wallet/base/index", """{"code":5500,"msg":"余额不足"}""")

        val out = sendWalletIndex()
        idleUntil { out.finished }

        assertNull(out.data)
        assertEquals(5500, out.error?.code)
        assertEquals("余额不足", out.error?.msg)
    }

    @Test
    fun non200ReachesOnError() {
        // Nothing is served at this path, so the request fails with an exception whose error
        // carries no code.
        val out = sendWalletIndex()
        idleUntil { out.finished }

        assertTrue(out.exception is BusinessRequestException)
        assertNull(out.error?.code)
    }

    @Test
    fun badBodyReachesOnError() {
        serve("wallet/base/index", "<html>busy</html>")

        val out = sendWalletIndex()
        idleUntil { out.finished }

        // An unparseable body surfaces as the JSON parser's exception, with no business error.
        assertTrue(out.exception is JSONException)
        assertNull(out.error)
    }

    @Test
    fun cancelByTagSilencesTheCallback() {
        serve("wallet/base/index", """{"uid":"7"}""")
        val tag = Any()

        val out = sendWalletIndex(tag)
        HttpClient.getInstance().cancel(tag)
        // This waits on NoHttp's queue rather than on finished, because a cancelled request never
        // sets it. finished staying false shows that no callback ran, not even onFinish2.
        idleUntil { NoHttp.getRequestQueueInstance().unFinishSize() == 0 }

        assertFalse(out.finished)
        assertNull(out.data)
    }
}
