/*
 * Left/middle/right share strings used by both history response models.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import androidx.annotation.Keep

@Keep
data class MatchRateData(
        val left: String,
        val middle: String,
        val right: String
)
