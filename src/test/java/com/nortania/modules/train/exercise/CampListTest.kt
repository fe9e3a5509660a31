/*
 * Starts the whole app from a copy of the canned start data in a temporary folder, as a logged-in
 * user, and walks from the privacy prompt to the train tab's camp page. A camp row shows its title
 * and member count. Tapping it opens ExerciseDetailActivity and sends that camp's id to the detail
 * endpoint. The protocol flag and saved bottom tab are reset first so the launch shows the privacy
 * prompt and starts from the default tab.
 */
package com.nortania.modules.train.exercise

import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.train.exercise.page.ExerciseDetailActivity
import com.nortania.sk.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The train tab's camp page lists the camps of /camp/home/list; a camp opens its detail page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp") // the start command's screen: what the tests read and tap is above its fold
class CampListTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Kept in a field so close can shut the host even when the test fails.
     */
    private var host: Host? = null

    @After
    fun close() {
        // Clears the session as well, so the next test starts logged out.
        host?.close()
        UserLoginManager.instance.resetSession()
    }

    @Test
    fun campTabListsTheCampsAndACampOpensItsDetail() {
        AppBaseInfoManager.instance.markProtocolNotEnsured()
        MainSpManager.instance.prefs.remove("key_home_bottom_tab")
        // The host is built on this copy, and JUnit deletes the temporary folder after the test.
        File("src/test/resources/apidata/start").copyRecursively(folder.root)
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        val host = Host(folder.root).also { host = it }
        host.launch(null)
        // The privacy prompt has to be accepted before the tabs can be used.
        host.click("privactAcceptEnsure")

        host.click("培训")
        host.click("训练营")
        assertTrue(host.texts().containsAll(listOf("[exeJoinTitle] 教练员进阶营", "[exeJoinNum] 36人已入营")))

        host.click("教练员进阶营")
        assertTrue(host.top is ExerciseDetailActivity)
        // last picks the newest detail request among all recorded calls.
        assertEquals("c1", host.server.calls.last { it.path == "/camp/detail/info" }.params["camp_id"])
    }
}
