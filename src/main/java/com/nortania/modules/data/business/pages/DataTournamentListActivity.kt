/*
 * Registers the tournament list page at the router path, with MaterialRouteHandler as its
 * interceptor; the activity hosts a single DataTournamentListFragment.
 */
package com.nortania.modules.data.business.pages

import androidx.fragment.app.Fragment
import app.router.material.MaterialRouteHandler
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.sankuai.waimai.router.annotation.RouterPage

@RouterPage(path = ["/data/material/tournamentList"], interceptors = [MaterialRouteHandler::class])
class DataTournamentListActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        return DataTournamentListFragment()
    }
}
