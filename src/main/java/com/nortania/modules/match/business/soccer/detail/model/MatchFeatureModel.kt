package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

/** Win/draw/loss and handicap record of a team in recent matches. */
@Keep
class MatchFeatureModel {
    var win_count: String? = null
    var draw_count: String? = null
    var loss_count: String? = null
    var win_handicap_count: String? = null
    var draw_handicap_count: String? = null
    var loss_handicap_count: String? = null
    var opposite_team_count: String? = null
}
