/*
 * Holds the draw, loss and win values, each kept as a String.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import androidx.annotation.Keep

@Keep
data class SimilarChangeInfoList(
    val draw: String,
    val loss: String,
    val win: String
)
