/*
 * Hosts the match detail screen as a single MatchSoccerDetailFragment. The page is reachable
 * through the router path, which passes through MatchDetailRouteHandler first. It keeps the
 * display awake and hands the back key to that fragment.
 */
package com.nortania.modules.match.business.soccer.detail

import android.os.Bundle
import android.view.WindowManager
import app.router.matchdetail.MatchDetailRouteHandler
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.sankuai.waimai.router.annotation.RouterPage

/**
 * MatchSoccerDetailActivity
 * @description 赛事详情页
 */
@RouterPage(path = ["/match/detail"], interceptors = [MatchDetailRouteHandler::class])
class MatchSoccerDetailActivity : SingleFragmentActivity() {

    override fun createFragment(): MatchSoccerDetailFragment {
        return MatchSoccerDetailFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display from sleeping for as long as this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onBackPressed() {
        // 返回键只交给详情页 Fragment 处理
        val fragment = mFragment
        // super is not called, so the activity does not close by itself here; if the hosted
        // fragment is null or of another type, the key does nothing.
        if (fragment is MatchSoccerDetailFragment) {
            fragment.onBackPressed()
        }
    }
}
