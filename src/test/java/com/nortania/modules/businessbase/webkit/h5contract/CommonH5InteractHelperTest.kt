/*
 * Drives the bridge handlers of CommonWebViewActivity as the page's script would, through
 * sendFromPage, answerTo and callFromPage, and checks both each JSON answer and its side effect.
 * Each test starts an ApiServer over a temporary folder, points DomainState.API_DOMAIN and
 * HttpClient at it, and opens the page logged out. serve writes the JSON a path returns. Some
 * handlers answer only after a network call, a dialog or an event; these are sent first and their
 * answer read later with a wait. The main looper is idled between steps so posted work runs.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import apiserver.ApiServer
import app.shell.core.base.router.AppNavHandler
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.global.DomainState
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.modules.businessbase.webkit.activity.CommonWebViewActivity
import com.nortania.modules.businessbase.webkit.answerTo
import com.nortania.modules.businessbase.webkit.callFromPage
import com.nortania.modules.businessbase.webkit.sendFromPage
import com.nortania.modules.debug.DebugEventManager
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.business.vmanager.model.CommonImageUploadResp
import com.nortania.modules.mine.business.vmanager.page.SelectImageActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.platform.share.view.BottomSharePopNew
import com.nortania.modules.platform.share.view.SharePreviewPop
import com.nortania.network.client.HttpClient
import com.nortania.sk.R
import com.sankuai.waimai.router.Router
import org.json.JSONObject
import com.nortania.core.component.application.ApplicationUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CommonH5InteractHelperTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: ApiServer
    private lateinit var page: CommonWebViewActivity
    private lateinit var web: ArenaWebView

    @Before
    fun openPage() {
        ApplicationUtil.init(RuntimeEnvironment.getApplication())
        // The server answers from the files under folder.root, so serve must write a path's file
        // before the handler calls it.
        server = ApiServer(folder.root, log = null).start()
        // This is set before HttpClient init and before the page opens, so the page's requests
        // reach this server.
        DomainState.API_DOMAIN = server.url
        HttpClient.getInstance().init(RuntimeEnvironment.getApplication(), null)
        // Logging out first means each test starts with no user, whatever an earlier test left
        // behind.
        UserLoginManager.instance.logout()
        val intent = Intent().setClassName("com.nortania.sk", CommonWebViewActivity::class.java.name)
            .putExtra("key_url", "https://h5.example.com/act/cup")
        page = Robolectric.buildActivity(CommonWebViewActivity::class.java, intent).setup().get()
        web = page.findViewById(R.id.commonWebView)
    }

    @After
    fun stop() {
        UserLoginManager.instance.logout()
        server.stop()
    }

    /**
     * Writes text to <path>.json under the server root, creating parent folders. For example,
     * "user/logout/token" becomes user/logout/token.json.
     */
    private fun serve(path: String, text: String) =
        File(folder.root, "$path.json").apply { parentFile!!.mkdirs() }.writeText(text)

    private fun json(text: String?) = JSONObject(text!!)

    /**
     * A depth-first search that returns the first TextView whose text equals text. It is used to
     * find a dialog button by its label.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun userAndSessionHandlers() {
        // While logged out, appGetUserInfo answers with code 1.
        assertEquals(1, json(web.callFromPage("appGetUserInfo", null)).getInt("code"))
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "abc", tokenType = "Bearer", nickName = "Li"))
        // Idling lets the login reach the page before the script check and the handler calls
        // below.
        shadowOf(Looper.getMainLooper()).idle()
        // the page hears of the new login
        assertTrue(shadowOf(web.view as android.webkit.WebView).lastLoadedUrl.contains("_invoke(\"updateUserToken\""))
        val login = json(web.callFromPage("appLogin", null)).getJSONObject("data")
        assertEquals(7, login.getInt("uid"))
        assertEquals("abc", login.getString("token"))
        assertEquals("Bearer abc", json(web.callFromPage("appDeviceInfo", null)).getString("Authorization"))
        // appQuit: confirm, then the logout request; the page hears code 0
        serve("user/logout/token", "{}")
        // This is only sent here, because the answer arrives after the dialog is confirmed and the
        // logout request returns.
        val quit = web.sendFromPage("appQuit", null)
        shadowOf(Looper.getMainLooper()).idle()
        // The last DialogFragment is taken to be the dialog appQuit just showed.
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!
        dialog.window!!.decorView.withText("确定")!!.performClick()
        // This waits up to 5000 ms for the background logout request before reading the answer.
        assertEquals(0, json(web.answerTo(quit, 5000)).getInt("code"))
        assertFalse(UserLoginManager.instance.isLoggedIn())
        assertTrue(server.calls.any { it.path == "/user/logout/token" })
    }

    @Test
    fun jumpAndTabHandlers() {
        // Router needs a nav handler bound to this page before appJump can start an activity.
        Router.init(AppNavHandler(page))
        web.sendFromPage("appJump", "{\"uri\":\"https://h5.example.com/next?title=Next\"}")
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(CommonWebViewActivity::class.java.name, next.component!!.className)
        assertEquals("Next", next.getStringExtra("title"))
        var tab: CodeMessageModel? = null
        // The observer is attached before the call so the posted CodeMessageModel is caught. code
        // carries the tab index and message carries the tab name.
        LiveEventBus.get("h5_jump_tab", CodeMessageModel::class.java).observeForever { tab = it }
        web.sendFromPage("appOpenTabBar", "{\"index\":2,\"tab\":\"hot\"}")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, tab!!.code)
        assertEquals("hot", tab!!.message)
        // Opening a tab also finishes the web page.
        assertTrue(page.isFinishing)
    }

    @Test
    fun vcoinPayAnswersTheOrderState() {
        // An order answer with state "2" reaches the page as code 1 and msg "已支付". The trade_no
        // sent is the title from the page's data.
        serve("wallet/consume/order", "{\"state\":\"2\"}")
        val paid = json(web.callFromPage("appVPay", "{\"title\":\"T100\"}", 5000))
        assertEquals(1, paid.getInt("code"))
        assertEquals("已支付", paid.getString("msg"))
        assertEquals("T100", server.calls.last { it.path == "/wallet/consume/order" }.params["trade_no"])
        // An error body with code 5401 reaches the page as code 6.
        serve("wallet/consume/order", "{\"code\":5401,\"msg\":\"login\"}")
        assertEquals(6, json(web.callFromPage("appVPay", "{\"title\":\"T101\"}", 5000)).getInt("code"))
    }

    @Test
    fun commonInterfaceProxiesTheApiCall() {
        serve("public/notice", "{\"n\":3}")
        // The handler calls path on the API server with params, using the method named in methods.
        // The server's JSON comes back to the page under data.
        val answer = json(web.callFromPage("appCommonInterface",
            "{\"path\":\"/public/notice\",\"params\":{\"page\":\"2\"},\"methods\":\"get\"}", 5000))
        assertEquals(3, answer.getJSONObject("data").getInt("n"))
        val call = server.calls.last { it.path == "/public/notice" }
        assertEquals("GET", call.method)
        assertEquals("2", call.params["page"])
        // A path the server does not have still gets the page an answer, with the error.
        assertTrue(json(web.callFromPage("appCommonInterface", "{\"path\":\"/public/missing\",\"methods\":\"get\"}", 5000)).has("errMsg"))
    }

    @Test
    fun clipboardAndImageUploadHandlers() {
        // appPasteString puts the paste value on the system clipboard and answers with code 0.
        assertEquals(0, json(web.callFromPage("appPasteString", "{\"paste\":\"VZ-2024\"}")).getInt("code"))
        val clipboard = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("VZ-2024", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The upload answer is not ready until the image page reports back, so the call is sent
        // first and its id kept.
        val upload = web.sendFromPage("appUploadImg", "{\"type\":\"1\",\"scene\":\"avatar\",\"crop\":\"0\"}")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SelectImageActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        // Posting on the page_common_web channel completes the pending upload. The answer's url
        // and path come from imageUrl and imagePath.
        LiveEventBus.get("page_common_web", CommonImageUploadResp::class.java).post(CommonImageUploadResp().apply {
            upResult = true
            imageUrl = "https://img.example.com/a.png"
            imagePath = "avatar/a.png"
        })
        val data = json(web.answerTo(upload, 1000)).getJSONObject("data")
        assertEquals("https://img.example.com/a.png", data.getString("url"))
        assertEquals("avatar/a.png", data.getString("path"))
    }

    @Test
    fun storageAndReportHandlers() {
        // setLocalStorage keeps the raw data text, and getLocalStorage returns it unchanged as a
        // string under data.
        assertEquals(0, json(web.callFromPage("setLocalStorage", "{\"draft\":1}")).getInt("code"))
        assertEquals("{\"draft\":1}", json(web.callFromPage("getLocalStorage", null)).getString("data"))
        web.sendFromPage("appNormalReport",
            "{\"reportChannel\":\"h5\",\"eventId\":\"e_banner\",\"eventName\":\"banner\",\"ext\":{\"from\":\"cup\"}}")
        shadowOf(Looper.getMainLooper()).idle()
        // appNormalReport records an event with eventId as its id. reportChannel and each key
        // inside ext appear as entries of valueMap.
        val event = DebugEventManager.instance.getEvents().first()
        assertEquals("e_banner", event.eventId)
        assertEquals("h5", event.valueMap["reportChannel"])
        assertEquals("cup", event.valueMap["from"])
    }

    @Test
    fun shareAndGenerateImageHandlersOpenTheirPanels() {
        // The image permission is granted first so appGenerateImg goes straight to its preview
        // popup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        web.sendFromPage("appGenerateImg", "{\"url\":\"https://img.example.com/p.png\",\"id\":\"9\",\"source\":\"poster\"}")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow is SharePreviewPop)
        // appShare opens the share panel built from shareTypeArray and shareJson.
        web.sendFromPage("appShare", "{\"shareTypeArray\":[1,5],\"shareJson\":{\"title\":\"Cup\",\"url\":\"https://h5.example.com/act/cup\"}}")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow is BottomSharePopNew)
    }
}
