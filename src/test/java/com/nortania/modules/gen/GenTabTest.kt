/*
 * Runs the whole app through Host, which serves the JSON files in a temporary folder and is driven
 * by clicks on view ids or visible texts. openGenTab seeds the start data and accepts the privacy
 * prompt. It then selects the 竞彩 bottom tab, after which tests inspect server calls, rendered
 * texts and the gen pager. Extra endpoints are served by writing files before openGenTab runs.
 * After each test, close shuts the host and clears the login session.
 */
package com.nortania.modules.gen

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import androidx.viewpager.widget.ViewPager
import app.nav.SpecialUrlRouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.device.DpiUtil
import com.nortania.modules.businessbase.webkit.h5contract.PosterIntelligenceModel
import com.nortania.modules.home.business.maintab.tabposter.manager.VipPosterDialog
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.business.maintab.MainTabActivity
import com.nortania.modules.main.business.maintab.MainTabFragment
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.platform.share.view.SharePreviewPop
import com.nortania.sk.R
import com.nortania.sk.host.Host
import com.nortania.sk.host.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The bottom tab 竞彩 from the start: the server's top tabs, the gen home's filter, periods and match list; the detail's
 * poster and watermark.
 */
@RunWith(RobolectricTestRunner::class)
class GenTabTest {

    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Kept so close can shut it even when a test fails midway. It stays null if openGenTab was
     * never reached.
     */
    private var host: Host? = null

    @After
    fun close() {
        host?.close()
        UserLoginManager.instance.resetSession()
    }

    /**
     * Writes the JSON to path.json under the folder, creating parent directories, so a nested
     * endpoint path maps to a nested file.
     */
    private fun serve(path: String, json: String) =
        File(folder.root, "$path.json").apply { parentFile!!.mkdirs() }.writeText(json)

    private fun openGenTab(): Host {
        // Resets protocol acceptance and the stored bottom tab, so launch state does not carry
        // over between tests.
        AppBaseInfoManager.instance.markProtocolNotEnsured()
        MainSpManager.instance.prefs.remove("key_home_bottom_tab")
        // Copies the shared start responses into the served folder before the top-tab file is
        // written.
        File("src/test/resources/apidata/start").copyRecursively(folder.root)
        // Two top tabs: jc_material at index 0 and community at index 1, the pager indexes checked
        // later.
        serve("jc-material/config-tab/top", """{"tab":"jc_material","list":[{"tab":"jc_material","tab_name":"竞彩资料"},
            {"tab":"community","tab_name":"竞彩圈"}]}""")
        val host = Host(folder.root).also { host = it }
        // The privacy click must follow launch; only after it can the bottom tab be selected.
        host.launch(null)
        host.click("privactAcceptEnsure")
        host.click("竞彩")
        return host
    }

    private fun genPager(host: Host): ViewPager {
        // Reaches the gen fragment through the main activity's fragment and its child manager by
        // tag. Each cast fails if that structure differs.
        val main = (host.top as MainTabActivity).mFragment as MainTabFragment
        val gen = main.childFragmentManager.findFragmentByTag("GenMainTabContainer") as GenTabFragment
        return gen.requireView().findViewById(R.id.trainMainViewPager)
    }

    @Test
    fun genTabShowsTheServerTabsAndALinkSelectsOne() {
        val host = openGenTab()

        // Host texts take the form "[id] text".
        assertTrue(host.texts().containsAll(listOf("[tab_upper] 竞彩资料", "[tab_upper] 竞彩圈")))
        assertEquals(0, genPager(host).currentItem)
        // Opening the tab also requests the filter.
        assertTrue(host.server.calls.any { it.path == "/jc-material/home/filter" })

        // tab=community selects pager index 1. settle lets the routing finish before the check.
        SpecialUrlRouter.route(host.top!!, "vzhan://m.example.com/special/home/jc_material?tab=community")
        host.settle()
        assertEquals(1, genPager(host).currentItem)
    }

    /** The rows wrap their content: the list lays out a second match on the first screen (the start command's size). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun genHomeLoadsTheDefaultPeriodsMatchesAndAnotherPeriodOnPick() {
        serve("jc-material/home/module", """{"list":[{"title":"赔率","tab_name":"odds","status":"赔率异动3场"}]}""")
        // Default tab jc_football and complex tab all become the match_type and is_hot of the
        // requests that follow.
        serve("jc-material/home/filter", """{"default_tab":"jc_football","list":[{"tab":"jc_football","tab_name":"竞足"},
            {"tab":"jc_basketball","tab_name":"竞篮"}],"complex_tab":"all","complex_list":[{"tab_name":"全部","key":"all"}]}""")
        // default_period 2024101 is the second entry, so its name 10月2日 is the one expected in the
        // issue text.
        serve("jc-material/home/period-list", """{"default_period":"2024101","period_list":[{"period":"2024100","period_name":"10月1日"},
            {"period":"2024101","period_name":"10月2日"}]}""")
        // Two matches. Only the first has tags and a report whose tag carries a color.
        serve("jc-material/home/match-list", """[{"match_info":{"match_id":"m9","sport_id":"1","status":1},
            "team_info":{"home_team_name":"阿森纳","away_team_name":"切尔西"},"tournament_info":{"tournament_name":"英超"},
            "lottery_info":{"round":"周三001"},"base_info":{"desc":"主队近5场4胜"},"tag_info":[{"tab_name":"伤停","num":2},{"tab_name":"情报","num":5}],
            "report_text_list":[{"id":1,"title":"客队伤兵满营","belong_team":"2","tag_info":{"name":"利好","color":"#F34242"}}]},{"match_info":{"match_id":"m10","sport_id":"1","status":1},
            "team_info":{"home_team_name":"利物浦","away_team_name":"曼城"},"tournament_info":{"tournament_name":"英超"},"tag_info":[]}]""")
        val host = openGenTab()
        host.click("竞彩资料") // an earlier link may have left the tab on 竞彩圈 (the bus keeps it)

        // The last period request must use the filter's default tab.
        assertEquals("jc_football", host.server.calls.last { it.path == "/jc-material/home/period-list" }.params["match_type"])
        val list = host.server.calls.last { it.path == "/jc-material/home/match-list" }.params
        // match-list receives the match type, the complex key and the default period as issue.
        assertEquals(listOf("jc_football", "all", "2024101"), listOf(list["match_type"], list["is_hot"], list["issue"]))
        val texts = host.texts()
        assertTrue(texts.containsAll(listOf("[match_issue_text] 10月2日", "[modularContent] 赔率异动3场",
            "[genMatchHomeName] 阿森纳", "[genMatchAwayName] 切尔西", "[genHotText] 全部", "[genMatchHomeName] 利物浦")))
        // The report's team tag has a half-dp edge.
        val tag = host.find("reportRTag")!!
        // The expected stroke is dp2px(0.5f) under the xxhdpi qualifier set on this test.
        assertEquals(DpiUtil.dp2px(0.5f), shadowOf(tag.background as GradientDrawable).strokeWidth)

        // Opening the selector and picking 10月1日 must send a new match-list request with issue
        // 2024100 and update the header.
        host.click("periodSelector")
        host.click("10月1日")
        assertEquals("2024100", host.server.calls.last { it.path == "/jc-material/home/match-list" }.params["issue"])
        assertTrue(host.texts().contains("[match_issue_text] 10月1日"))
    }

    @Test
    fun posterShareAsksForTheImagePermissionThenShowsThePreview() {
        serve("jc-material/detail/info", """{"need_vip":"0","team_info":{"home_team_name":"阿森纳","away_team_name":"切尔西"},
            "tab_info":{"tab_json":[{"tab_name":"情报","tab_key":"intelligence","can_view":"0","url":"https://m.example.com/h5/intel"}]}}""")
        // Logs in before launch. close resets the session afterwards.
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        val host = openGenTab()
        host.open("vzhan://m.example.com/gen/detail?match_id=9&sport_id=1&match_type=jc_football")
        // The intelligence page hands over its poster; a free one may be shared.
        LiveEventBus.get("gen_poster_intelligence", PosterIntelligenceModel::class.java)
            .post(PosterIntelligenceModel().apply { isVip = "0"; jumpUrl = "https://m.example.com/poster/1" })
        host.click("generatePoster")

        val app = RuntimeEnvironment.getApplication()
        // After the tap the image-read permission is granted and SharePreviewPop is showing.
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES))
        assertTrue(shadowOf(app).latestPopupWindow.let { it is SharePreviewPop && it.isShowing })
    }

    /** The detail's bar holds its back and 设置水印 on screen; a non-VIP user's watermark tap meets the VIP gate. */
    @Test
    fun watermarkAndBackAreOnTheDetailScreenAndTheWatermarkAsksForVip() {
        // need_vip 1 and can_view 1 here, unlike the free poster test.
        serve("jc-material/detail/info", """{"need_vip":"1","team_info":{"home_team_name":"阿森纳","away_team_name":"切尔西"},
            "tab_info":{"tab_json":[{"tab_name":"情报","tab_key":"intelligence","can_view":"1","url":"https://m.example.com/h5/intel"}]}}""")
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        val host = openGenTab()
        host.open("vzhan://m.example.com/gen/detail?match_id=9&sport_id=1&match_type=jc_football")
        assertTrue(host.texts().containsAll(listOf("[generatePoster] 生成海报", "[detailSetWatermark] 设置水印")))

        // The click targets the label text 设置水印, not the view id.
        host.click("设置水印")
        assertTrue(ShadowDialog.getLatestDialog().let { it is VipPosterDialog && it.isShowing })
        // back comes before the detailBack tap, so the dialog is not left over the bar when it is
        // clicked.
        host.back()
        host.click("detailBack")
        // The back button returns to the main tab activity.
        assertTrue(host.top is MainTabActivity)
    }
}
