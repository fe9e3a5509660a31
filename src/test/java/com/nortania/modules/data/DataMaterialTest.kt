/*
 * Drives the data library's screens against canned JSON. Each test registers a response for an
 * endpoint path with the TestApi rule and builds a presenter, fragment or activity under
 * Robolectric. It then waits with api.idleUntil until a view callback or adapter holds data.
 * Assertions check two things: the request parameters recorded by api.calls, and what the laid-out
 * rows show. Taps are traced to the callback or started activity they produce. Shown, rows and
 * texts are shared helpers, and rows must measure and lay out a RecyclerView before any child
 * views exist to read.
 */
package com.nortania.modules.data

import android.os.Looper
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.data.business.mvp.TournamentListPresenter
import com.nortania.modules.data.business.mvp.TournamentListView
import com.nortania.modules.data.business.pages.DataMaterialFragment
import com.nortania.modules.data.business.vhs.TournamentJumpCallback
import com.nortania.modules.data.business.vhs.TournamentListItemPresenter
import com.nortania.modules.data.business.NewDataMaterialFragment
import com.nortania.modules.data.business.pages.DataTournamentListActivity
import com.nortania.modules.data.business.pages.SearchDataMaterialPage
import com.nortania.modules.businessbase.webkit.activity.CommonWebViewActivity
import app.shell.core.base.router.AppNavHandler
import com.sankuai.waimai.router.Router
import android.view.View
import android.widget.EditText
import com.nortania.sk.R
import com.nortania.imageloader.ImageLoaderManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.nortania.network.TestApi
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Data library (library tab, search, tournaments of a category, category list) with data from the API stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class DataMaterialTest {

    @get:Rule
    val api = TestApi()

    @Before
    fun setUp() {
        // The rows show images (the app sets the loader up at start).
        ImageLoaderManager.getInstance().init(RuntimeEnvironment.getApplication(), null)
    }

    /**
     * Collects the presenter's output. list stays null until showTournaments runs, which is what
     * the idleUntil checks wait on, and a null argument also leaves it null.
     */
    private class Shown : TournamentListView {
        var list: List<Any>? = null
        override fun showTournaments(tournaments: ArrayList<Any>?) {
            // toList copies the entries, so later changes to the ArrayList the presenter passed do
            // not alter what the test asserts.
            list = tournaments?.toList()
        }
    }

    @Test
    fun categoryListShowsTheTournamentsAndOpensTheTappedOne() {
        // Two tournaments in server order, and the rows are expected in that same order.
        api.serve("new-match/tournament-data/category-tournament-list", """[
            {"tournament_id":"1","tournament_name":"英超","jump_url":"https://h5.example/t/1"},
            {"tournament_id":"2","tournament_name":"英冠","jump_url":"https://h5.example/t/2"}]""")
        // Every URL passed to jumpTo is appended, so the final equality also proves that exactly
        // one jump happened.
        val opened = mutableListOf<String>()
        val shown = Shown()
        val presenter = TournamentListPresenter(object : TournamentJumpCallback {
            override fun jumpTo(url: String) {
                opened += url
            }
        })
        presenter.setView(shown)
        // The id passed here must come back as the category_id parameter of the request.
        presenter.loadTournaments("11")
        api.idleUntil { shown.list != null }

        // single() fails if the endpoint was called zero times or more than once.
        val call = api.calls("/new-match/tournament-data/category-tournament-list").single()
        assertEquals("11", call.params["category_id"])
        // The cast fails the test if any row is not a TournamentListItemPresenter, so a non-empty
        // result holds only tournament rows.
        val rows = shown.list!!.map { it as TournamentListItemPresenter }
        assertEquals(listOf("英超", "英冠"), rows.map { it.response.tournamentName })

        // The rows as the list shows them: a tap on the second opens its link.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list, FrameLayout.LayoutParams(1080, 1920))
        // The adapter gets the very objects Shown received, so a tap on a row can reach the
        // callback given to TournamentListPresenter.
        list.adapter = CommonSelfRefreshAdapter().apply { setDataList(shown.list!!) }
        // A spec of 0 is UNSPECIFIED. It is the layout to 1080 by 1920 that makes the list create
        // view holders, and without it findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Adapter position 1 is the second tournament. The !! fails if that holder was not laid
        // out.
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("英冠", second.findViewById<TextView>(R.id.materialTournamentName).text.toString())
        // The click goes to the row's root view, and the only URL expected is the second item's
        // jump_url.
        second.findViewById<android.view.View>(R.id.materialTournamentRootView).performClick()
        assertEquals(listOf("https://h5.example/t/2"), opened)
    }

    @Test
    fun emptyCategoryShowsOnePlaceholderRow() {
        // An empty array from the server.
        api.serve("new-match/tournament-data/category-tournament-list", "[]")
        val shown = Shown()
        val presenter = TournamentListPresenter(object : TournamentJumpCallback {
            override fun jumpTo(url: String) {}
        })
        presenter.setView(shown)
        presenter.loadTournaments("12")
        api.idleUntil { shown.list != null }

        // Empty input still gives one item rather than an empty list, and the next check ensures
        // that item is not a tournament row.
        assertEquals(1, shown.list!!.size)
        assertFalse(shown.list!![0] is TournamentListItemPresenter)
    }

    @Test
    fun categoryPageListsContinentsWithTheFirstOpen() {
        // Two continents: the first with two countries, the second with one.
        api.serve("new-match/tournament-data/category-list", """[
            {"continent":"欧洲","list":[{"category_id":"11","category_name":"英格兰","abbr":"England"},
                                        {"category_id":"12","category_name":"西班牙","abbr":"Spain"}]},
            {"continent":"亚洲","list":[{"category_id":"21","category_name":"日本","abbr":"Japan"}]}]""")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DataMaterialFragment()
        // commitNow attaches the fragment synchronously, so requireView works on the very next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val listView = fragment.requireView().findViewById<ExpandableListView>(R.id.dataMaterialListView)
        // The adapter can be absent until the response is handled, hence the null-safe count that
        // defaults to 0.
        api.idleUntil { (listView.expandableListAdapter?.groupCount ?: 0) > 0 }

        // The fragment sends sport_id 1 on its own; the test never passes one.
        assertEquals("1", api.calls("/new-match/tournament-data/category-list").single().params["sport_id"])
        val adapter = listView.expandableListAdapter
        assertEquals(2, adapter.groupCount)
        // Group 0 holds the first continent's two countries, and only that group starts expanded.
        assertEquals(2, adapter.getChildrenCount(0))
        assertTrue(listView.isGroupExpanded(0))
        assertFalse(listView.isGroupExpanded(1))
    }

    /**
     * Measures at exactly 1080 px wide with an unspecified height, lays out to 1080 by 1920, and
     * returns the attached children in layout order. Only rows that fit into that height exist as
     * children.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Takes each row's item_tv text. When a row has no item_tv, the row itself must be a TextView
     * or the cast fails.
     */
    private fun texts(list: RecyclerView) = rows(list).map { (it.findViewById<TextView>(R.id.item_tv) ?: it as TextView).text.toString() }

    @Test
    fun libraryTabListsHotTournamentsAndContinentsAndOpensSearchAndCategories() {
        api.serve("new-match/tournament-data/hot-tournament-list", """[
            {"tournament_name":"英超","jump_url":"https://h5.example/t/1"},{"tournament_name":"西甲","jump_url":"https://h5.example/t/2"}]""")
        api.serve("new-match/tournament-data/category-list", """[
            {"continent":"欧洲","list":[{"category_id":"11","category_name":"英格兰"},{"category_id":"12","category_name":"西班牙"}]},
            {"continent":"亚洲","list":[{"category_id":"21","category_name":"日本"}]}]""")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NewDataMaterialFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val countries = fragment.requireView().findViewById<RecyclerView>(R.id.matchCountryList)
        // Waits on the country list. The hot and continent lists checked next are read without any
        // further waiting.
        api.idleUntil { (countries.adapter?.itemCount ?: 0) > 0 }

        assertEquals(listOf("英超", "西甲"), texts(fragment.requireView().findViewById(R.id.hot_match_recycle)))
        val continents = fragment.requireView().findViewById<RecyclerView>(R.id.match_parent_recycle)
        assertEquals(listOf("欧洲", "亚洲"), texts(continents))
        // With more than one continent the second is picked first.
        assertEquals(listOf("日本"), texts(countries))
        // Runs main-looper tasks due within the next two seconds before the tap, so work still
        // posted from loading has finished.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // Tapping the first continent's label swaps the country list to its two countries.
        rows(continents)[0].findViewById<View>(R.id.item_tv).performClick()
        assertEquals(listOf("英格兰", "西班牙"), texts(countries))

        // Row 1 is 西班牙 with category_id 12, and the started intent must carry both as extras.
        rows(countries)[1].performClick()
        val list = shadowOf(activity).nextStartedActivity
        assertEquals(DataTournamentListActivity::class.java.name, list.component!!.className)
        assertEquals("12", list.getStringExtra("tournament_category_id"))
        assertEquals("西班牙", list.getStringExtra("tournament_category_name"))
        // nextStartedActivity removes the intent it returns, so this check sees only the search
        // page's start.
        fragment.requireView().findViewById<View>(R.id.search_lin).performClick()
        assertEquals(SearchDataMaterialPage::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun searchPageListsTheTournamentsFoundAndOpensOne() {
        // One search result. The typed text must reach the server as the option parameter.
        api.serve("search/match/tournament", """[{"title":"英超","jump_url":"https://h5.example/t/1"}]""")
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The router's started intent is taken from the launching activity and used to build the
        // search page, so the page gets its extras.
        app.router.material.SearchMaterialRouter.openSearchMaterial(from)
        val page = Robolectric.buildActivity(SearchDataMaterialPage::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // Router is pointed at the search page, which is why the row tap's start is read from page
        // and not from the launching activity.
        Router.init(AppNavHandler(page))
        // Only text is typed into the field; no submit action follows, yet a request is expected.
        page.findViewById<EditText>(R.id.search_edit).setText("英")
        val results = page.findViewById<RecyclerView>(R.id.search_recycle)
        api.idleUntil { results.adapter!!.itemCount > 0 }

        // Reads the raw call list. single fails if the search was sent more than once.
        assertEquals("英", api.server.calls.single { it.path == "/search/match/tournament" }.params["option"])
        val row = rows(results).single()
        assertEquals("英超", row.findViewById<TextView>(R.id.item_search_title).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        row.findViewById<View>(R.id.item_search_lin).performClick()
        val web = shadowOf(page).nextStartedActivity
        assertEquals(CommonWebViewActivity::class.java.name, web.component!!.className)
        // The result's jump_url reaches the web activity under key_url.
        assertEquals("https://h5.example/t/1", web.getStringExtra("key_url"))
    }
}
