/*
 * Parameterless callback object; each invoke forwards to MatchDetailAnalytics.trackTabOne.
 */
package com.nortania.modules.match.business.soccer.detail

import app.match.analytics.MatchDetailAnalytics

internal object TrackTabOneAction : () -> Unit {
    override fun invoke() {
        MatchDetailAnalytics.trackTabOne()
    }
}
