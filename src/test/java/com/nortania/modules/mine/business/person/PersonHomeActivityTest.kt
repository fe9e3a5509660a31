/*
 * Opens the home page of user "u9" and works inside its plan fragment. It checks the latest plan
 * and the recent record for play type 1 while switching from the 10-day list to the 30-day list
 * and back. Calls to the recent-plan path are filtered by play_type and limit to count how often
 * each period is fetched.
 */
package com.nortania.modules.mine.business.person

import android.content.Intent
import android.view.View
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.visibleTexts
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A user's home shows the latest plan and the 10-day record of the first play type; 30 days is fetched once, then kept.
 */
@RunWith(RobolectricTestRunner::class)
class PersonHomeActivityTest {
    @get:Rule
    val api = MineApi()

    @Test
    fun plansOfTheUserShowAndTheListsOfEachPeriodAreKept() {
        api.serve("plan/article/detail/latest", """{"title":"周三串关推荐","recommend_desc":"近期状态","match_rel":[]}""")
        api.serve("plan/article-list/recent-plan", """{"list_top":["近10天命中8场"],"list":[{"date":"12-15","match_desc":"英超 2串1","hit_desc":"红"}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity::class.java).putExtra("uid", "u9")
        val activity = Robolectric.buildActivity(PersonHomeActivity::class.java, intent).setup().get()
        // The plan fragment is found among the activity's fragments by the simple name of its
        // class.
        val page = activity.supportFragmentManager.fragments.first { it.javaClass.simpleName == "PersonPlanFragment" }.requireView()
        assertTrue(api.idleUntil { visibleTexts(page).containsAll(listOf("周三串关推荐", "近10天命中8场")) })
        // play_type is compared through toString, so it matches whether it was sent as a number or
        // as text.
        fun dayCalls(limit: String) = api.calls("/plan/article-list/recent-plan").filter { it.params["play_type"].toString() == "1" && it.params["limit"] == limit }
        assertEquals("u9", dayCalls("10").single().params["uid"])

        // From here the stub answers with the 30-day data, so any later refetch would show that
        // data.
        api.serve("plan/article-list/recent-plan", """{"list_top":["近30天命中20场"],"list":[{"date":"12-01","match_desc":"意甲 单关"}]}""")
        page.findViewById<View>(R.id.days30Layout).performClick()
        assertTrue(api.idleUntil { visibleTexts(page).contains("近30天命中20场") })
        page.findViewById<View>(R.id.days10Layout).performClick()
        api.idleUntil { true }
        // The 10-day text comes back even though the stub now serves 30-day data, so it comes from
        // the kept list. Each limit was requested only once.
        assertTrue(visibleTexts(page).contains("近10天命中8场"))
        assertEquals(1, dayCalls("10").size)
        assertEquals(1, dayCalls("30").size)
    }
}
