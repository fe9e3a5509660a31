/*
 * Reports taps on the soccer match detail tabs: each public method sends the same named event
 * through EventTracker with a one-entry map whose module_name value is a fixed tab label.
 */
package app.match.analytics

import app.analytics.EventTracker
import java.util.Collections

object MatchDetailAnalytics {
    private fun trackClick(paramMap: Map<String, String>) {
        EventTracker.instance.trackEventByName("click_match_detail_soccer", paramMap)
    }

    fun trackTabOne() {
        trackClick(Collections.singletonMap("module_name", "直播"))
    }

    fun trackTabTwo() {
        trackClick(Collections.singletonMap("module_name", "阵容"))
    }

    fun trackTabThree() {
        trackClick(Collections.singletonMap("module_name", "资讯"))
    }
}
