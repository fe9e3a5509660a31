/*
 * Hosts the plans fragment in a bare `FragmentActivity`, with a load listener that ignores its
 * callbacks. The test serves plan counts per play type and a two-plan list. It waits until the
 * list request has been made and the adapter holds two rows, then checks the request params, the
 * radio button label and checked state, and the first row's nickname. In the served counts, "串关"
 * has 0 and "单关" has 2, so "单关" is the tab expected to be picked and requested.
 */
package com.nortania.modules.match.detail

import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.nortania.imageloader.ImageLoaderManager
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.match.business.matchcommon.detail.listener.DetailLoadListener
import com.nortania.modules.match.business.matchcommon.detail.page.article.MatchPageArticleFragment
import com.nortania.network.TestApi
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Match plans tab: plan counts pick the first play type with plans, whose list is then shown. */
@RunWith(RobolectricTestRunner::class)
class MatchPageArticleFragmentTest {
    @get:Rule
    val api = TestApi()

    @Before
    fun setUp() {
        ImageLoaderManager.getInstance().init(RuntimeEnvironment.getApplication(), "14")
    }

    private fun open(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MatchPageArticleFragment()
        val parent = object : DetailLoadListener {
            override fun onDataLoaded() {}
            override fun onLoadingChanged(isLoading: Boolean) {}
        }
        // The fragment gets match id "3001" and sport "1" before it is attached.
        fragment.setParams(CommonTabModel("article", "方案"), "3001", "1", parent, null)
        // `commitNow` attaches the fragment at once, and idling then runs the work it posted to
        // the main looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * The `RecyclerView` binds no rows until it is measured and laid out. The fixed 1080×4000 size
     * leaves room for both rows, so view holders exist for positions 0 and 1. Calling this again
     * re-measures with the latest adapter data.
     */
    private fun rows(activity: FragmentActivity): RecyclerView =
        activity.findViewById<RecyclerView>(R.id.pageArticleRv).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 4000)
        }

    @Test
    fun firstPlayTypeWithPlansIsLoaded() {
        api.serve("plan/user/count-by-match", """[{"tab_name":"串关","count":0},{"tab_name":"单关","count":2},
            {"tab_name":"进球","count":1},{"tab_name":"半全场","count":0}]""")
        api.serve("plan/user/list-by-match", """[{"user_base_info":{"nick_name":"Ann"},"feat_info":{"recent_hit_rate":"60"}},
            {"user_base_info":{"nick_name":"Bo"}}]""")
        val activity = open()
        // `idleUntil` keeps pumping until the list request exists and both served plans are in the
        // adapter.
        api.idleUntil { api.calls("/plan/user/list-by-match").isNotEmpty() && rows(activity).adapter!!.itemCount == 2 }

        assertEquals("3001", api.calls("/plan/user/count-by-match").single().params["match_id"])
        // The label joins the tab name with its count in brackets.
        assertEquals("单关(2)", activity.findViewById<RadioButton>(R.id.matchPlanRadioDan).text.toString())
        assertEquals(R.id.matchPlanRadioDan, activity.findViewById<RadioGroup>(R.id.matchPlanRadioGroup).checkedRadioButtonId)
        val list = api.calls("/plan/user/list-by-match").last()
        // `toString` is needed because the param values may not already be strings. "2" is the
        // play type for "单关", the first entry with a count above 0.
        assertEquals("2", list.params["play_type"].toString())
        // The first list request asks for page 1.
        assertEquals("1", list.params["page"].toString())
        val first = rows(activity).findViewHolderForAdapterPosition(0)!!.itemView
        // The first row shows the first served plan's `nick_name`.
        assertEquals("Ann", first.findViewById<TextView>(R.id.match_plan_nick).text.toString())
    }
}
