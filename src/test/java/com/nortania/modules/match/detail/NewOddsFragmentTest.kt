/*
 * Tests the soccer odds tab, hosted in a bare `FragmentActivity`, with `DomainState.VZHAN_API`
 * pointed at the test server. Each test serves odds JSON built by `book()`, opens the fragment and
 * pumps until rows appear. It checks the request params, the max, min and average rows, the
 * average when one company lacks a value, and, on a 360dp-wide screen, how the type strip and
 * headings are laid out. `views()` flattens the view tree, `x()` reads a view's x in the window,
 * and `assertOver` tests whether a heading's middle falls inside its value's column.
 */
package com.nortania.modules.match.detail

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.global.DomainState
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.match.business.matchcommon.detail.listener.DetailLoadListener
import com.nortania.modules.match.business.matchcommon.detail.page.odds.NewMatchDetailPageOddSoccerFragment
import com.nortania.network.TestApi
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Odds tab: the Europe odds of the match are listed under max, min and average rows; the type strip and the headings
 * read.
 */
@RunWith(RobolectricTestRunner::class)
class NewOddsFragmentTest {
    @get:Rule
    val api = TestApi()

    @Before
    fun setUp() {
        // Requests for odds data use this base address, so every test points it at this test's
        // server first.
        DomainState.VZHAN_API = api.server.url
    }

    /**
     * One company's entry. Only `current_left` and `initial_left` vary, both set to `left`, while
     * the middle, right and return-rate values are fixed.
     */
    private fun book(id: String, left: String) =
        """{"book_id":"$id","book_name":"Book $id","current_left":"$left","current_middle":"3.30","current_return_rate":"94","current_right":"4.00",
           "initial_left":"$left","initial_middle":"3.40","initial_return_rate":"93","initial_right":"4.20","ovalue":"","ovalue0":""}"""

    private fun openOdds(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Tab, match id "3001" and sport "1" are bound before the fragment is added, so its first
        // load already has them.
        val fragment = NewMatchDetailPageOddSoccerFragment()
        fragment.bindMatchInfo(CommonTabModel("new_odds", "指数"), "3001", "1", object : DetailLoadListener {
            override fun onDataLoaded() {}
            override fun onLoadingChanged(isLoading: Boolean) {}
        }, null)
        // No idling happens here, so callers wait with `api.idleUntil`.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    @Test
    fun europeOddsAreListedWithSummaryRows() {
        api.serve("new-match/detail/odds/detail/new", """{"book_count":2,"book_list":[${book("a", "1.85")},${book("b", "2.05")}],
            "change_info_desc":""}""")
        val activity = openOdds()
        val list = activity.findViewById<RecyclerView>(R.id.matchDetailOddsList)
        // This waits until the adapter holds more than two items.
        api.idleUntil { list.adapter!!.itemCount > 2 }

        val call = api.calls("/new-match/detail/odds/detail/new").single()
        // The first load asks for `type_id` 2 and sport 1.
        assertEquals("2", call.params["type_id"].toString())
        assertEquals("1", call.params["sport_id"].toString())
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        // Only laid-out rows that have a `companyName` view are kept, each paired with its
        // `start_now` text.
        val rows = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .mapNotNull { row -> row.findViewById<TextView>(R.id.companyName)?.let { it.text.toString() to row.findViewById<TextView>(R.id.start_now).text.toString() } }
        // The summary rows come first, worked from the two left values: max 2.05, min 1.85 and
        // average (1.85 + 2.05) / 2 = 1.95. The companies follow in served order.
        assertEquals(listOf("最大值" to "2.05", "最小值" to "1.85", "平均值" to "1.95", "Book a" to "1.85", "Book b" to "2.05"), rows)
    }

    @Test
    fun aCompanyWithoutAValueDoesNotResetTheAverage() {
        api.serve("new-match/detail/odds/detail/new", """{"book_count":3,"book_list":[${book("a", "1.85")},${book("b", "2.05")},
            ${book("c", "-")}],"change_info_desc":""}""")
        val list = openOdds().findViewById<RecyclerView>(R.id.matchDetailOddsList)
        api.idleUntil { list.adapter!!.itemCount > 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        // The missing value adds nothing: (1.85 + 2.05) / 3 companies.
        val avg = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .single { it.findViewById<TextView>(R.id.companyName)?.text?.toString() == "平均值" }
        // The average is 3.90 / 3 = 1.30 to two decimals.
        assertEquals("1.30", avg.findViewById<TextView>(R.id.start_now).text.toString())
    }

    /**
     * Depth-first, with each parent listed before its children.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Index 0 of the location array is the x coordinate in the window.
     */
    private fun x(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[0]

    /** The heading's middle lies over the value's column (the value's cell when it sits in one beside its arrow). */
    private fun assertOver(heading: View, value: View) {
        // A `WRAP_CONTENT` value is only as wide as its text, so the cell around it is tested
        // instead. The middle must satisfy x ≤ mid < x + width.
        val cell = if (value.layoutParams.width == android.view.ViewGroup.LayoutParams.WRAP_CONTENT) value.parent as View else value
        val mid = x(heading) + heading.width / 2
        assertTrue("${(heading as TextView).text} over ${(value as TextView).text}", mid in x(cell) until x(cell) + cell.width)
    }

    @Test
    @Config(qualifiers = "w360dp-h1500dp")
    fun oddsTypeStripShowsTheSelectedWordAndHeadingsSitOverTheirColumns() {
        // There is one answer per `type_id`: 2 for the first load and 1 for the other served type,
        // each with a different left value.
        api.serve("new-match/detail/odds/detail/new@type_id=2", """{"book_count":1,"book_list":[${book("a", "1.85")}],"change_info_desc":""}""")
        api.serve("new-match/detail/odds/detail/new@type_id=1", """{"book_count":1,"book_list":[${book("a", "0.92")}],"change_info_desc":""}""")
        val activity = openOdds()
        val root = activity.window.decorView
        fun shown(id: Int) = views(root).filter { it.id == id && it.isShown }
        // This fails unless exactly one shown `TextView` reads `text`.
        fun label(text: String) = views(root).single { it is TextView && it.isShown && it.text.toString() == text }
        // More than three shown names means the three summary rows plus at least one company row.
        api.idleUntil { shown(R.id.companyName).size > 3 }

        // The selected type's word is drawn in its own colour, not the strip's white.
        val titles = views(activity.findViewById(R.id.matchDetailOddsSwitch)).filter { it.id == R.id.tv_tab_title }.map { it as TextView }
        assertEquals("胜平负", titles[0].text.toString())
        // The unselected title's colour must differ from the selected one's.
        assertNotEquals(android.graphics.Color.WHITE, titles[0].currentTextColor)
        assertNotEquals(titles[1].currentTextColor, titles[0].currentTextColor)

        // 胜平负: 公司 主胜 平 客胜 返还率 over a company row's name and its current values.
        val row = shown(R.id.companyName).last().parent as View
        listOf("公司" to R.id.companyName, "主胜" to R.id.start_now, "平" to R.id.center_now, "客胜" to R.id.end_now, "返还率" to R.id.return_now)
            .forEach { (heading, id) -> assertOver(label(heading), row.findViewById(id)) }

        // 让球: the name at the row's start and the six numbers on its line under their headings.
        generateSequence<View>(titles[1]) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // `idleUntil` returns whether the condition came true, which is asserted here.
        assertTrue(api.idleUntil { shown(R.id.oddTableCompanyName).isNotEmpty() })
        val name = shown(R.id.oddTableCompanyName).single()
        // The company name starts at the same x as the "公司" heading.
        assertEquals(x(label("公司")), x(name))
        listOf(R.id.odd_left_view to R.id.oddTableStartLeft, R.id.odd_center_view to R.id.oddTableStartCenter,
            R.id.odd_right_view to R.id.oddTableStartRight, R.id.odd_immediate_left_view to R.id.oddTableImmediateLeft,
            R.id.odd_immediate_view to R.id.oddTableImmediateCenter, R.id.odd_immediate_right_view to R.id.oddTableImmediateRight)
            .forEach { (heading, value) ->
                val v = shown(value).single()
                assertOver(shown(heading).single(), v)
                // Each number's vertical centre must match the name's within 2 pixels.
                assertEquals(IntArray(2).also { name.getLocationInWindow(it) }[1] + name.height / 2f,
                    IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height / 2f, 2f)
            }
    }

    @Test
    @Config(qualifiers = "w360dp-h1500dp")
    fun sameOddsRowsStandOnOneLineUnderTheirHeadings() {
        api.serve("new-match/detail/odds/detail/new", """{"book_count":1,"book_list":[${book("a", "1.85")}],"change_info_desc":""}""")
        api.serve("new-match/detail/odds/book/list@type_id=2", """{"book_list":[{"book_id":1,"book_name":"Book a","book_sort":1}]}""")
        api.serve("new-match/detail/odds/list@type_id=2", """{"list_info":"3001^1^91^1^^^1.85^3.40^4.20^1.85^3.30^4.00^10:00^Book a^1^"}""")
        // These counts (20 matches, 9 wins, 6 draws, 5 losses) appear in the "全部" row checked
        // below.
        api.serve("new-match/detail/odds/history-same", """{"matches":20,"left_num":9,"middle_num":6,"right_num":5}""")
        val activity = openOdds()
        fun shown(id: Int) = views(activity.window.decorView).filter { it.id == id && it.isShown }
        fun cells(row: View) = (row as android.view.ViewGroup).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }.filterIsInstance<TextView>()
        api.idleUntil { shown(R.id.companyName).isNotEmpty() }
        // The fifth title in the type strip is selected, again through its clickable ancestor.
        val tab = views(activity.findViewById(R.id.matchDetailOddsSwitch)).filter { it.id == R.id.tv_tab_title }[4]
        generateSequence(tab) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // This waits until `totalMatchNum` shows the served 20.
        assertTrue(api.idleUntil { shown(R.id.totalMatchNum).firstOrNull()?.let { (it as TextView).text.toString() } == "20" })

        // 同指's first table: the heading row names each column, and the 全部 row's cells stand on one line under them.
        val headings = cells(shown(R.id.oddHistoryPayItemTitleLeft).first().parent as View)
        assertEquals(listOf("范围", "场次", "胜", "平", "负"), headings.map { it.text.toString() })
        val row = cells(shown(R.id.oddHistoryItemOneLayout).first())
        assertEquals(listOf("全部", "20", "9", "6", "5"), row.map { it.text.toString() })
        // Cells and headings are paired by position. Each cell must sit under its heading and
        // share the first cell's exact top.
        row.zip(headings).forEach { (cell, heading) ->
            assertOver(heading, cell)
            assertEquals(IntArray(2).also { row[0].getLocationInWindow(it) }[1], IntArray(2).also { cell.getLocationInWindow(it) }[1])
        }
    }
}
