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
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Odds tab (M14): the Europe odds of the match are listed under max, min and average rows. */
@RunWith(RobolectricTestRunner::class)
class NewOddsFragmentTest {
    @get:Rule
    val api = TestApi()

    @Before
    fun setUp() {
        DomainState.VZHAN_API = api.server.url
    }

    private fun book(id: String, left: String) =
        """{"book_id":"$id","book_name":"Book $id","current_left":"$left","current_middle":"3.30","current_return_rate":"94","current_right":"4.00",
           "initial_left":"$left","initial_middle":"3.40","initial_return_rate":"93","initial_right":"4.20","ovalue":"","ovalue0":""}"""

    @Test
    fun europeOddsAreListedWithSummaryRows() {
        api.serve("new-match/detail/odds/detail/new", """{"book_count":2,"book_list":[${book("a", "1.85")},${book("b", "2.05")}],
            "change_info_desc":""}""")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NewMatchDetailPageOddSoccerFragment()
        fragment.bindMatchInfo(CommonTabModel("new_odds", "指数"), "3001", "1", object : DetailLoadListener {
            override fun onDataLoaded() {}
            override fun onLoadingChanged(isLoading: Boolean) {}
        }, null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.matchDetailOddsList)
        api.idleUntil { list.adapter!!.itemCount > 2 }

        val call = api.calls("/new-match/detail/odds/detail/new").single()
        assertEquals("2", call.params["type_id"].toString())
        assertEquals("1", call.params["sport_id"].toString())
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        val rows = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .mapNotNull { row -> row.findViewById<TextView>(R.id.companyName)?.let { it.text.toString() to row.findViewById<TextView>(R.id.start_now).text.toString() } }
        assertEquals(listOf("最大值" to "2.05", "最小值" to "1.85", "平均值" to "1.95", "Book a" to "1.85", "Book b" to "2.05"), rows)
    }
}
