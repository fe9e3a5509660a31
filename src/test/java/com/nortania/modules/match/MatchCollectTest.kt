/*
 * Runs the football and basketball collect managers against TestApi with a logged-in session,
 * which logout() resets after each test. The football test registers a keyed listener for match
 * 3001 and unfollows with state 0. It checks the cancel path, the 0 the listener hears and the
 * toast. It then follows with state 1 while no answer is served for the follow path, and checks
 * that the callback gets false, the listener hears nothing new and a failure toast shows. The
 * listener is removed in finally because the manager is a shared instance.
 */
package com.nortania.modules.match

import com.nortania.modules.match.business.basket.collect.BasketCollectCallback
import com.nortania.modules.match.business.basket.collect.MatchBasketCollectManager
import com.nortania.modules.match.business.soccer.collect.CollectCallback
import com.nortania.modules.match.business.soccer.collect.MatchSoccerCollectManager
import com.nortania.modules.match.business.soccer.collect.SoccerCollectListener
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.TestApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Unfollowing goes to its own path and tells the rows; a refused follow changes nothing. */
@RunWith(RobolectricTestRunner::class)
class MatchCollectTest {
    @get:Rule
    val api = TestApi()

    @After
    fun logout() = UserLoginManager.instance.resetSession()

    @Test
    fun unfollowIsSentAndARefusedFollowChangesNothing() {
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        val heard = mutableListOf<Int>()
        val row = object : SoccerCollectListener() {
            // Records each collect state pushed to this match's rows.
            override fun onKeyedCollectChanged(key: String, collect: Int) { heard.add(collect) }
        }
        val manager = MatchSoccerCollectManager.instance
        manager.addKeyedListener("3001", row)
        var result: Boolean? = null
        val callback = object : CollectCallback {
            override fun onCollectResult(success: Boolean, type: Int) { result = success }
        }
        try {
            api.serve("user/cancel_collect/match", "{}")
            manager.toggleCollect("3001", 0, callback)
            // The result comes back through the callback, so the test waits until the callback has
            // set it.
            api.idleUntil { result != null }
            assertEquals(true, result)
            assertEquals("3001", api.calls("/user/cancel_collect/match").single().params["match_id"])
            assertEquals(listOf(0), heard)
            assertEquals("取消收藏", ShadowToast.getTextOfLatestToast())

            // Cleared so the next wait ends only on the second callback.
            result = null
            // Only the cancel path has an answer, so this follow is refused.
            manager.toggleCollect("3001", 1, callback)
            api.idleUntil { result != null }
            assertEquals(false, result)
            // Still only the 0 from the unfollow, because a refused follow pushes nothing to the
            // rows.
            assertEquals(listOf(0), heard)
            assertEquals("收藏失败", ShadowToast.getTextOfLatestToast())
        } finally {
            manager.removeKeyedListener("3001", row)
        }
    }

    @Test
    fun loggedInBasketballFollowIsSent() {
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "t"))
        api.serve("user/collect/match", "{}")
        var result: Boolean? = null
        // Basketball has its own manager and callback; a served answer for the follow path gives
        // success.
        MatchBasketCollectManager.instance.toggleCollect("4001", 1, object : BasketCollectCallback {
            override fun onResult(success: Boolean, state: Int) { result = success }
        })
        api.idleUntil { result != null }
        assertEquals(true, result)
        assertEquals("4001", api.calls("/user/collect/match").single().params["match_id"])
    }
}
