/*
 * Drives NewPageRecPresenter and HomeFollowPresenterImpl with views defined in the test. Each test
 * serves JSON per endpoint and waits until a view callback fires. The recommend test checks which
 * section presenters the first page becomes and that subscribing marks the special. The follow
 * test checks that each tab's list turns into its own row type, or into an empty placeholder.
 */
package com.nortania.modules.home

import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.businessbase.vhs.empty.CommonEmptyPresenter
import com.nortania.modules.home.business.maintab.tabfollow.HomeFollowPresenterImpl
import com.nortania.modules.home.business.maintab.tabfollow.HomeFollowView
import com.nortania.modules.home.business.maintab.tabrec.NewPageRecPresenter
import com.nortania.modules.home.business.maintab.tabrec.NewPageRecView
import com.nortania.modules.home.business.maintab.vhs.HomeInforArticlePresenter
import com.nortania.modules.home.business.maintab.vhs.RecBannerPresenter
import com.nortania.modules.home.business.maintab.vhs.RecSpecialPresenter
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.network.TestApi
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Recommend feed and special subscription, follow feed, against the API stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    @get:Rule
    val api = TestApi()

    /**
     * Each showFirstPage or appendPage call adds one entry, so pages.single() proves exactly one
     * page arrived.
     */
    private val pages = mutableListOf<List<Any>?>()
    private var firstAd: CommonAdsResp? = null
    /**
     * Set by onAppointSuccess. The subscribe step waits on it.
     */
    private var appointed = false
    private val feedView = object : NewPageRecView {
        override fun showFirstPage(items: List<Any>?, adsResp: CommonAdsResp?) { pages += items; firstAd = adsResp }
        override fun appendPage(items: List<Any>?) { pages += items }
        override fun onAppointSuccess() { appointed = true }
    }

    @Test
    fun firstPageBuildsSectionsAndSubscribingMarksTheSpecial() {
        api.serve("new-home/recommend/home-main", """{"announcement":[{"id":"n1","title":"公告"}],"special":{"id":"s1","is_subscribe":"0"}}""")
        api.serve("common/config/recommend/banner", """[{"data":{"id":"b1"}}]""")
        // The second item's style other is missing from the expected sections, so only the article
        // item yields rows.
        api.serve("new-home/recommend/normal-list", """[{"style":"article","data":{"article_id":"a1","title":"战术"}},{"style":"other","data":{}}]""")
        // Only the first banner-list entry, ad1, is expected as firstAd.
        api.serve("common/config/banner-list", """[{"id":"ad1"},{"id":"ad2"}]""")
        api.serve("new-home/recommend/special-subscribe", "{}")
        val presenter = NewPageRecPresenter().apply { attachView(feedView) }

        presenter.refresh()
        api.idleUntil { pages.isNotEmpty() }

        val items = pages.single()!!
        assertEquals("ad1", firstAd?.id)
        val sections = items.map { it.javaClass.simpleName }
        // Order: notice from announcement, special, recommend banner, then an article title row
        // before the article itself.
        assertEquals(listOf("RecNoticeListPresenter", "RecSpecialPresenter", "RecBannerPresenter", "HomeArticleTitlePresenter", "HomeInforArticlePresenter"), sections)
        assertEquals("b1", (items[2] as RecBannerPresenter).ads?.single()?.id)
        assertEquals("战术", (items[4] as HomeInforArticlePresenter).itemData?.title)

        val special = items[1] as RecSpecialPresenter
        // Subscribing passes the special's own id, which must reach the server as special_id.
        special.onSubscribe(special.special?.id)
        api.idleUntil { appointed }
        assertEquals("s1", api.calls("/new-home/recommend/special-subscribe").single().params["special_id"])
        // After success the presenter's special is marked subscribed with "1".
        assertEquals("1", special.special?.isSubscribe)
    }

    @Test
    fun followFeedListsMerchantsOrSaysThereAreNone() {
        val shown = mutableListOf<List<Any>?>()
        val presenter = HomeFollowPresenterImpl()
        presenter.attachView(object : HomeFollowView {
            override fun renderTabs(tabs: CommonTabResponse?) {}
            override fun renderView(list: List<Any>?) { shown += list }
        })
        api.serve("plan/user/follow-list", """[{"user_info":{"id":"u1"}}]""")
        // The merchant tab reads plan/user/follow-list, and one user_info item becomes one
        // UserFollowPresenter.
        presenter.loadTab("merchant")
        api.idleUntil { shown.isNotEmpty() }
        assertEquals("UserFollowPresenter", shown.single()!!.single().javaClass.simpleName)

        // The lecture tab reads training/teacher/follow-list. An empty array becomes a single
        // CommonEmptyPresenter.
        api.serve("training/teacher/follow-list", "[]")
        presenter.loadTab("lecture")
        api.idleUntil { shown.size == 2 }
        assertEquals("暂无数据~", (shown[1]!!.single() as CommonEmptyPresenter).text)
    }
}
