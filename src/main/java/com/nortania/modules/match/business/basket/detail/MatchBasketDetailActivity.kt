/*
 * Router-registered host activity at /match/detail for MatchBasketDetailFragment, keeping the
 * screen awake while it is open.
 */
package com.nortania.modules.match.business.basket.detail

import android.os.Bundle
import android.view.WindowManager
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.sankuai.waimai.router.annotation.RouterPage
import app.router.matchdetail.MatchDetailRouteHandler

@RouterPage(interceptors = [MatchDetailRouteHandler::class], path = ["/match/detail"])
class MatchBasketDetailActivity : SingleFragmentActivity() {
    override fun createFragment(): MatchBasketDetailFragment {
        return MatchBasketDetailFragment()
    }

    override fun onBackPressed() {
        // Back presses go entirely to the fragment and super is never called, so if the hosted
        // fragment is of another type the press does nothing.
        val detailFragment = mFragment
        if (detailFragment is MatchBasketDetailFragment) {
            detailFragment.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
