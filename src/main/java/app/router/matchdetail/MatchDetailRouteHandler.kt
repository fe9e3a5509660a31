/*
 * Route handler for match detail: it resolves match id, sport id and tab index, then opens the
 * soccer or basketball detail activity with the id and tab as extras. Sport ids "1" and "2" are
 * the only values that start anything; the callback gets 200 after starting and 500 otherwise.
 */
package app.router.matchdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.match.business.basket.detail.MatchBasketDetailActivity
import com.nortania.modules.match.business.soccer.detail.MatchSoccerDetailActivity
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

class MatchDetailRouteHandler : LoginRequiredHandler() {
    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        val context = request.context
        var matchId = request.getStringField("match_id")
        var sportId = request.getStringField("sport_id")
        var tabIndex = request.getStringField("tab_index")

        // Non-null bundle values override the request fields; with sport_id "2" in the request and
        // "1" in the bundle, the soccer page opens.
        bundle?.getString("match_id")?.let { matchId = it }
        bundle?.getString("sport_id")?.let { sportId = it }
        bundle?.getString("tab_index")?.let { tabIndex = it }

        when (sportId) {
            "1" -> {
                val intent = Intent(context, MatchSoccerDetailActivity::class.java)
                intent.putExtra("match_id", matchId)
                intent.putExtra("tab_index", tabIndex)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                callback.onComplete(200)
            }
            "2" -> {
                val intent = Intent(context, MatchBasketDetailActivity::class.java)
                intent.putExtra("match_id", matchId)
                intent.putExtra("tab_index", tabIndex)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                callback.onComplete(200)
            }
            else -> {
                // A null or unknown sport id starts no activity and reports 500.
                callback.onComplete(500)
            }
        }
    }
}
