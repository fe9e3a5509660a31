/*
 * Parameterless callback object; each invoke forwards to MatchDetailAnalytics.trackTabTwo.
 */
package com.nortania.modules.match.business.soccer.detail

import app.match.analytics.MatchDetailAnalytics

internal object TrackTabTwoAction : () -> Unit {
    override fun invoke() {
        MatchDetailAnalytics.trackTabTwo()
    }
}
