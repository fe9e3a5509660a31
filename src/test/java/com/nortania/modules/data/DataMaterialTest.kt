package com.nortania.modules.data

import android.os.Looper
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.nortania.core.global.DomainState
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.data.business.mvp.TournamentListPresenter
import com.nortania.modules.data.business.mvp.TournamentListView
import com.nortania.modules.data.business.pages.DataMaterialFragment
import com.nortania.modules.data.business.vhs.TournamentJumpCallback
import com.nortania.modules.data.business.vhs.TournamentListItemPresenter
import com.nortania.network.client.HttpClient
import com.nortania.sk.R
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

/** Data library (D3 tournaments of a category, D4 category list) with data from the API stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DataMaterialTest {

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer(folder.root, log = null).start()
        DomainState.API_DOMAIN = server.url
        HttpClient.getInstance().init(RuntimeEnvironment.getApplication(), null)
    }

    @After
    fun tearDown() = server.stop()

    private fun serve(path: String, text: String) =
        File(folder.root, "$path.json").apply { parentFile!!.mkdirs() }.writeText(text)

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private class Shown : TournamentListView {
        var list: List<Any>? = null
        override fun showTournaments(tournaments: ArrayList<Any>?) {
            list = tournaments?.toList()
        }
    }

    @Test
    fun categoryListShowsTheTournamentsAndOpensTheTappedOne() {
        serve("new-match/tournament-data/category-tournament-list", """[
            {"tournament_id":"1","tournament_name":"英超","jump_url":"https://h5.example/t/1"},
            {"tournament_id":"2","tournament_name":"英冠","jump_url":"https://h5.example/t/2"}]""")
        val opened = mutableListOf<String>()
        val shown = Shown()
        val presenter = TournamentListPresenter(object : TournamentJumpCallback {
            override fun jumpTo(url: String) {
                opened += url
            }
        })
        presenter.setView(shown)
        presenter.loadTournaments("11")
        idleUntil { shown.list != null }

        val call = server.calls.single()
        assertEquals("/new-match/tournament-data/category-tournament-list", call.path)
        assertEquals("11", call.params["category_id"])
        val rows = shown.list!!.map { it as TournamentListItemPresenter }
        assertEquals(listOf("英超", "英冠"), rows.map { it.response.tournamentName })

        // The rows as the list shows them: a tap on the second opens its link.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list, FrameLayout.LayoutParams(1080, 1920))
        list.adapter = CommonSelfRefreshAdapter().apply { setDataList(shown.list!!) }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("英冠", second.findViewById<TextView>(R.id.materialTournamentName).text.toString())
        second.findViewById<android.view.View>(R.id.materialTournamentRootView).performClick()
        assertEquals(listOf("https://h5.example/t/2"), opened)
    }

    @Test
    fun emptyCategoryShowsOnePlaceholderRow() {
        serve("new-match/tournament-data/category-tournament-list", "[]")
        val shown = Shown()
        val presenter = TournamentListPresenter(object : TournamentJumpCallback {
            override fun jumpTo(url: String) {}
        })
        presenter.setView(shown)
        presenter.loadTournaments("12")
        idleUntil { shown.list != null }

        assertEquals(1, shown.list!!.size)
        assertFalse(shown.list!![0] is TournamentListItemPresenter)
    }

    @Test
    fun categoryPageListsContinentsWithTheFirstOpen() {
        serve("new-match/tournament-data/category-list", """[
            {"continent":"欧洲","list":[{"category_id":"11","category_name":"英格兰","abbr":"England"},
                                        {"category_id":"12","category_name":"西班牙","abbr":"Spain"}]},
            {"continent":"亚洲","list":[{"category_id":"21","category_name":"日本","abbr":"Japan"}]}]""")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DataMaterialFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val listView = fragment.requireView().findViewById<ExpandableListView>(R.id.dataMaterialListView)
        idleUntil { (listView.expandableListAdapter?.groupCount ?: 0) > 0 }

        assertEquals("/new-match/tournament-data/category-list", server.calls.single().path)
        assertEquals("1", server.calls.single().params["sport_id"])
        val adapter = listView.expandableListAdapter
        assertEquals(2, adapter.groupCount)
        assertEquals(2, adapter.getChildrenCount(0))
        assertTrue(listView.isGroupExpanded(0))
        assertFalse(listView.isGroupExpanded(1))
    }
}
