package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

/** A column title of the lineup table. */
@Keep
class MatchLineUpTitle {
    var name: String? = null
}
