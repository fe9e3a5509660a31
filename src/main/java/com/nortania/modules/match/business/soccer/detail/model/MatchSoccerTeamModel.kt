package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

/** A player row of the lineup table; the last three columns follow the table's titles. */
@Keep
class MatchSoccerTeamModel {
    var shirt_number: String? = null
    var player_name: String? = null
    var position_name: String? = null
    var fourth_key: String? = null
    var fifth_key: String? = null
    var sixth_key: String? = null
}
