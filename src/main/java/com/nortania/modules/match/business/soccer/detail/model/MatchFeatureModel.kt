package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

/** Win/draw/loss and handicap record of a team in recent matches. */
@Keep
class MatchFeatureModel {
    var win_count: Int? = null
    var draw_count: Int? = null
    var loss_count: Int? = null
    var win_handicap_count: Int? = null
    var draw_handicap_count: Int? = null
    var loss_handicap_count: Int? = null
    var opposite_team_count: String? = null
}
