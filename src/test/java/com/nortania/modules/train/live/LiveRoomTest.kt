package com.nortania.modules.train.live

import com.nortania.network.TestApi

import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.train.live.chat.LivePlayPresenter
import com.nortania.modules.train.live.model.LiveBasicModel
import com.nortania.modules.train.live.model.PullUrl
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveRoomTest {
    @get:Rule
    val api = TestApi()

    /**
     * Records each callback so the assertions can read it after the looper idles;
     * onLiveInfoChanged is ignored, so no test here observes it.
     */
    private class Room : LiveDetailView {
        var model: LiveBasicModel? = null
        var tabs: CommonTabResponse? = null
        var url: String? = null
        var loaded = false
        var subscribed = 0

        override fun onLiveDetailLoaded(data: LiveBasicModel?, tabs: CommonTabResponse?, url: String?) {
            model = data
            this.tabs = tabs
            this.url = url
            loaded = true
        }

        override fun onLiveInfoChanged(data: LiveBasicModel?, url: PullUrl?) = Unit

        override fun showSubscribeDialog() {
            subscribed++
        }
    }

    @Test
    fun liveRoomGetsItsInfoTabsAndStreamAddress() {
        api.serve("live/live-home/base-info", """{"live_name":"周末战术直播","status":"2","user_role":"student","like_num":12}""")
        api.serve("live/detail/tab", """{"tab":"chat","list":[{"tab":"chat","tab_name":"聊天"},{"tab":"desc","tab_name":"介绍"}]}""")
        api.serve("live/detail/pull-url", """{"pull_url":"rtmp://127.0.0.1/live/l1"}""")
        val room = Room()
        val presenter = LivePlayPresenter().apply { setView(room) }

        presenter.loadLiveInfo("l1")
        // The requests answer on other threads. idleUntil gives up after 5 s without failing, so a
        // missing callback shows up as the assertions below failing.
        api.idleUntil { room.loaded }
        presenter.onDestroy()

        assertEquals("周末战术直播", room.model?.liveName)
        assertEquals(listOf("chat", "desc"), room.tabs?.list?.map { it.tab })
        assertEquals("rtmp://127.0.0.1/live/l1", room.url)
        // single() also fails if the stream address was fetched more than once.
        assertEquals("l1", api.calls("/live/detail/pull-url").single().params["live_id"])
    }

    @Test
    fun subscribingToAComingLiveShowsTheNoticeDialog() {
        api.serve("live/detail/subscribe", "{}")
        val room = Room()
        val presenter = LivePlayPresenter().apply { setView(room) }

        presenter.leaveLive("l2")
        api.idleUntil { room.subscribed > 0 }

        // Exactly one dialog is expected, so a second showSubscribeDialog call fails here.
        assertEquals(1, room.subscribed)
        assertEquals("l2", api.calls("/live/detail/subscribe").single().params["live_id"])
    }
}
