/*
 * Parameterless callback object; each invoke forwards to MatchDetailAnalytics.trackTabThree.
 */
package com.nortania.modules.match.business.soccer.detail

import app.match.analytics.MatchDetailAnalytics

internal object TrackTabThreeAction : () -> Unit {
    override fun invoke() {
        MatchDetailAnalytics.trackTabThree()
    }
}
