/*
 * Sends a "click_follow" event for a follow tap on the football match detail page. A null matchId
 * sends nothing, where ShareTracker would send an empty id instead.
 */
package app.share

import app.analytics.EventTracker
import java.util.HashMap

/**
 * 赛事关注埋点。
 */
object FootballFollowTracker {
    fun trackFootballFollow(matchId: String?) {
        if (matchId != null) {
            val params = HashMap<String, String>()
            params["module_name"] = "足球赛事详情关注"
            params["item_type"] = "match_id"
            params["item_id"] = matchId
            EventTracker.instance.trackEventByName("click_follow", params)
        }
    }
}
