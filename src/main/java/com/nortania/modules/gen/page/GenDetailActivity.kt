/*
 * Screen registered at the /gen/detail route with GenDetailRouteHandler as its interceptor,
 * hosting a single GenDetailFragment. The static start method opens it with match, sport and match
 * type values as intent extras.
 */
package com.nortania.modules.gen.page

import android.content.Context
import android.content.Intent

import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.gen.route.GenDetailRouteHandler
import com.sankuai.waimai.router.annotation.RouterPage

@RouterPage(path = ["/gen/detail"], interceptors = [GenDetailRouteHandler::class])
class GenDetailActivity : SingleFragmentActivity() {
    override fun createFragment() = GenDetailFragment()

    companion object {
        // Extras go under the keys match_id, sport_id and match_type, so whatever reads them must
        // use the same keys.
        fun start(context: Context, matchId: String?, sportId: String?, matchType: String?) {
            val intent = Intent(context, GenDetailActivity::class.java)
            intent.putExtra("match_id", matchId)
            intent.putExtra("sport_id", sportId)
            intent.putExtra("match_type", matchType)
            context.startActivity(intent)
        }
    }
}
