/*
 * Opens the level page for a logged-in user. It checks that the rank card, today's points and the
 * point history from three served replies all show, together with the nickname.
 */
package com.nortania.modules.mine.business.person

import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.visibleTexts
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LevelActivityTest {
    @get:Rule
    val api = MineApi()

    @Test
    fun levelPageShowsCardsAndPoints() {
        api.logIn("Ann")
        api.serve("user/score/card-rank", """{"jump_url":"/level/guide","list":[{"name":"新秀","current_position":1,"my_score":30,"next_level_score":70,"next_level_doc":"再得70分升级"}]}""")
        api.serve("user/score/today", """{"total_score":"5","list":[{"name":"每日登录","score":"+5"}]}""")
        api.serve("user/score/his", """{"total_score":"35","list":[{"name":"发布文章","score":"+30"}]}""")
        val activity = Robolectric.buildActivity(LevelActivity::class.java).setup().get()
        val root = activity.window.decorView

        // The test waits for the history total "35", then checks every other text at once.
        assertTrue(api.idleUntil { visibleTexts(root).contains("已获得35积分") })
        val texts = visibleTexts(root)
        // Each expected text comes from a reply: my_score 30 gives "我的积分 30", today's total_score
        // 5 gives "已获得5积分", and the history total 35 gives "已获得35积分". On failure, the message
        // lists all visible texts.
        assertTrue(texts.toString(), texts.containsAll(listOf("等级头衔", "Ann", "新秀", "当前头衔", "我的积分 30", "再得70分升级",
            "今日积分获取", "已获得5积分", "每日登录", "历史积分获取", "已获得35积分")))
    }
}
