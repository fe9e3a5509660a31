/*
 * Calls UserBanManager.instance.blockUser against TestApi's recording server and checks which
 * per-uid listeners are told. A successful POST to /user/shield/add with relation_uid must reach
 * only the blocked uid's listeners. A reply with a nonzero code must reach none of them. Each
 * notice is recorded as a "uid:isBanned" string so the whole list can be compared at once.
 */
package com.nortania.modules.community

import android.os.Looper
import com.nortania.modules.community.manager.UserBanListener
import com.nortania.modules.community.manager.UserBanManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.nortania.network.TestApi
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Blocking a post's author through the API; the author's listeners are told, others are not. */
@RunWith(RobolectricTestRunner::class)
class UserBanManagerTest {

    @get:Rule
    val api = TestApi()

    /**
     * Idles the main looper with 5 ms sleeps until done() holds or ms wall-clock milliseconds
     * pass; on timeout it returns quietly and leaves failure to the asserts.
     */
    private fun idleFor(ms: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun recorder(into: MutableList<String>) = object : UserBanListener {
        override fun onBanChanged(uid: String?, isBanned: Boolean) {
            into += "$uid:$isBanned"
        }
    }

    @Test
    fun blockedAuthorsListenersAreTold() {
        // The parent folder is created first so the reply file can be written at the request's
        // path.
        File(api.root, "user/shield/add.json").apply { parentFile!!.mkdirs() }.writeText("{}")
        val author = mutableListOf<String>()
        val other = mutableListOf<String>()
        UserBanManager.instance.addListener("u1", recorder(author))
        UserBanManager.instance.addListener("u2", recorder(other))

        UserBanManager.instance.blockUser("u1")
        idleFor(5000) { author.isNotEmpty() }

        val call = api.calls("/user/shield/add").single()
        assertEquals("POST", call.method)
        assertEquals("u1", call.params["relation_uid"])
        assertEquals(listOf("u1:true"), author)
        assertTrue(other.isEmpty())
    }

    @Test
    fun failedBlockTellsNobody() {
        File(api.root, "user/shield/add.json").apply { parentFile!!.mkdirs() }
            .writeText("""{"code":4001,"msg":"不能屏蔽"}""")
        val author = mutableListOf<String>()
        // A uid not used by the other test keeps their listeners apart on the shared instance.
        UserBanManager.instance.addListener("u3", recorder(author))

        UserBanManager.instance.blockUser("u3")
        // First waits for the request to arrive, then idles another 300 ms on a condition that
        // never holds, so a late callback would still land in author.
        idleFor(5000) { api.server.calls.isNotEmpty() }
        idleFor(300) { false }

        assertTrue(author.isEmpty())
    }
}
