/*
 * Hosts a single MatchTabFragment as a routed page, reached through its router path with
 * MatchTabRouteHandler as interceptor.
 */
package com.nortania.modules.match.business.maintab

import app.router.match.MatchTabRouteHandler
import com.gyf.immersionbar.ImmersionBar
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.sk.R
import com.sankuai.waimai.router.annotation.RouterPage

@RouterPage(path = arrayOf("/match/list/"), interceptors = arrayOf(MatchTabRouteHandler::class))
class MatchTabActivity : SingleFragmentActivity() {
    override
    fun createFragment(): MatchTabFragment {
        return MatchTabFragment()
    }

    override
    /**
     * Colours the status bar from the statusBar resource.
     */
    fun initStatuesBar() {
        ImmersionBar.with(this).statusBarColor(R.color.statusBar).init()
    }
}
