/*
 * Starts the app on a Host built over a temporary copy of the start answers and checks what the
 * start shows after privacy consent. That covers the splash advert cached on the first start and
 * shown on the second, the operations pop-up and its click report, forced and optional update
 * dialogs with their download and install, and where the bottom promo image is anchored. Each test
 * replaces one answer with serve() before start(). start() builds the Host, launches it with no
 * route and accepts consent. host is kept so close() can shut it and clear the stored version
 * info.
 */
package com.nortania.modules.main

import android.app.DownloadManager
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import com.nortania.core.global.BuildInfoState
import com.nortania.core.file.FileUtil
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.business.maintab.MainTabActivity
import com.nortania.modules.main.business.start.SplashActivity
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.main.service.model.StartAppVersionResp
import com.nortania.modules.main.service.update.AppVersionDialogFactory
import com.nortania.sk.R
import com.nortania.sk.host.Host
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The splash advert, the operations pop-up and the update dialog the start shows; the bottom promo image. */
@RunWith(RobolectricTestRunner::class)
class StartDialogsTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Set by start() or directly by a test, so close() shuts whichever Host was made; it stays
     * null in a test that never built one.
     */
    private var host: Host? = null
    private val link = "https://m.example.com/user/home?uid=9"

    @Before
    fun firstRun() {
        AppBaseInfoManager.instance.markProtocolNotEnsured()
        listOf("key_home_bottom_tab", "open_screen_image").forEach { MainSpManager.instance.prefs.remove(it) }
        // Every test begins from the same copied answers; a later serve() for the same path
        // overwrites the copied file.
        File("src/test/resources/apidata/start").copyRecursively(folder.root)
    }

    @After
    fun close() {
        host?.close()
        // Drops the stored version info and the refusal, as a different server answer would.
        AppBaseInfoManager.instance.setAppVersion(null)
    }

    /**
     * The path is relative to the served root and gets a .json suffix, so "common/version/info"
     * becomes common/version/info.json; missing parent folders are created first.
     */
    private fun serve(path: String, json: String) =
        File(folder.root, "$path.json").apply { parentFile!!.mkdirs() }.writeText(json)

    private fun start(): Host = Host(folder.root).also {
        host = it
        it.launch(null)
        // Taps the consent button of the first-run privacy dialog, which firstRun() made show
        // again by resetting consent.
        it.click("privactAcceptEnsure")
    }

    /**
     * Builds a version answer whose installed entry is code 14 and whose newest entry uses the
     * given code. For example, version(15, 1) gives the title V1.2.15, an apk named 15.apk and
     * is_mandatory 1. sign stays empty unless a test passes one.
     */
    private fun version(code: Int, mandatory: Int, url: String = "http://apk.example/$code.apk", sign: String = "") =
        """{"info":{"version_name":"1.1.9","version_code":14,"is_mandatory":$mandatory,"show_win":1},
           "newest_info":{"version_name":"1.2.$code","version_code":$code,"description":"新功能","url":"$url","file_sign":"$sign"}}"""

    @Test
    fun advertCachedByTheMainPageShowsOnTheNextStartAndATapOpensItsLink() {
        // End time one hour ahead, in seconds, so the advert is still valid when the app restarts.
        val end = System.currentTimeMillis() / 1000 + 3600
        serve("common/config/open-screen", """{"jump_url":"$link","stay_seconds":"10","end_time":$end}""")
        val host = start()
        assertTrue(host.top is MainTabActivity)

        // The first start only fetched and cached the advert; the restart is what brings up the
        // splash that shows it.
        host.restart()
        assertTrue(host.top is SplashActivity)
        // Only the skip label in front of the countdown is checked, not the seconds that remain.
        assertTrue(host.texts().any { it.startsWith("[startActCountText] 跳过 ") })
        host.click("startActImg")
        assertEquals("PersonHomeActivity", host.top!!.javaClass.simpleName)
        // Back from the linked page lands on the main tab page, not on the splash.
        host.back()
        assertTrue(host.top is MainTabActivity)
    }

    @Test
    fun popupTapOpensItsLinkAndReportsTheClick() {
        serve("common/config/popup", """{"id":"9","jump_url":"$link","icon":{"url":""}}""")
        val host = start()
        // The popup request made during the start carries position 1.
        assertEquals("1", host.server.calls.single { it.path == "/common/config/popup" }.params["position"])

        host.click("homePopImage")
        assertEquals("PersonHomeActivity", host.top!!.javaClass.simpleName)
        // The click report names the popup by the id it was served with.
        assertEquals("9", host.server.calls.single { it.path == "/common/config/popup-click" }.params["popup_id"])
    }

    @Test
    fun forcedUpdateCannotBeClosedAndStartsTheDownload() {
        serve("common/version/info", version(15, 1))
        val host = start()
        assertTrue(host.texts().contains("[appVersionNewTitle] V1.2.15"))
        // With is_mandatory 1 there is no cancel button, and back leaves the dialog showing.
        assertFalse(host.texts().any { it.startsWith("[appVersionCancel]") })
        host.back()
        assertTrue(host.texts().contains("[appVersionNewTitle] V1.2.15"))

        host.click("appVersionToUpdate")
        assertTrue(host.texts().contains("[appVersionToUpdate] 正在下载..."))
        // The last queued download request belongs to the update; its uri is the newest_info url.
        val downloads = shadowOf(host.top!!.getSystemService(DownloadManager::class.java))
        assertEquals("http://apk.example/15.apk", shadowOf(downloads.getRequest(downloads.requestCount - 1L)).uri.toString())
    }

    @Test
    fun updateDownloadsToTheFileTheInstallReadsWhichTheProviderServes() {
        serve("common/version/info", version(15, 1))
        val host = start()
        host.click("appVersionToUpdate")
        val downloads = shadowOf(host.top!!.getSystemService(DownloadManager::class.java))
        // The apk is saved in FileUtil.LOCAL_PATH under the version code, so version 15 becomes
        // 15.apk.
        val file = File(FileUtil.LOCAL_PATH, "15.apk")
        assertEquals(file.absolutePath, shadowOf(downloads.getRequest(downloads.requestCount - 1L)).destination.path)

        // MainTabActivity.installApk hands that file to the installer through the provider of this authority.
        assertEquals(FileProvider::class.java.name,
            host.top!!.packageManager.resolveContentProvider(BuildInfoState.FILE_PROVIDER_NAME, 0)?.name)
    }

    @Test
    fun updateDownloadedIsInstalledOnceTheUserAllowsInstallingUnknownApps() {
        // The Host is built before serving, so the apk url can point at this host's own server.
        val host = Host(folder.root).also { host = it }
        serve("app/15.apk", "apk file bytes")
        // file_sign: the MD5 of those bytes, which installApk checks before it installs.
        serve("common/version/info", version(15, 0, "${host.server.url}/app/15.apk", "fcddfdbb841bd0d063e18fff6bd07585"))
        host.launch(null)
        host.click("privactAcceptEnsure")
        // With is_mandatory 0 and the apk on the test server, the tap leads to the install rather
        // than the system download shown above.
        host.click("appVersionToUpdate")

        // The install request is the last intent the host started outside the app.
        val install = host.outsideStarted.last()
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", install.action to install.type)
        assertEquals(BuildInfoState.FILE_PROVIDER_NAME, install.data?.authority)
        assertTrue(host.top!!.packageManager.canRequestPackageInstalls())
    }

    @Test
    fun promoImageIsAnchoredOverTheDefaultTab() {
        // img_default_tab is match, the second of the five configured tabs.
        serve("common/config-tab/bottom/home", """{"tab":"home","img_url":"https://img.example/promo.png","img_default_tab":"match",
            "list":[{"tab":"home","tab_name":"首页"},{"tab":"match","tab_name":"比赛"},{"tab":"poster","tab_name":"海报"},
            {"tab":"community","tab_name":"社区"},{"tab":"my","tab_name":"我的"}]}""")
        val host = start()
        val image = host.top!!.findViewById<View>(R.id.mainTabBottomImage).layoutParams as ConstraintLayout.LayoutParams
        assertEquals(R.id.mainTabGuide20 to R.id.mainTabGuide40, image.leftToLeft to image.rightToRight)
    }

    @Test
    fun declinedOptionalUpdateWaitsButANewerVersionAsksAgain() {
        serve("common/version/info", version(15, 0))
        val host = start()
        // After cancel, the dialog is gone and createDialog gives null for the same version 15.
        host.click("appVersionCancel")
        assertFalse(host.texts().any { it.startsWith("[appVersionNewTitle]") })
        assertNull(AppVersionDialogFactory.createDialog(host.top!!))

        // Storing a newer version 16 as the server answer makes createDialog build a dialog again.
        AppBaseInfoManager.instance.setAppVersion(Gson().fromJson(version(16, 0), StartAppVersionResp::class.java))
        assertNotNull(AppVersionDialogFactory.createDialog(host.top!!))
    }
}
