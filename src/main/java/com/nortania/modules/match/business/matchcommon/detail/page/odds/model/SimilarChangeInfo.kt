/*
 * Pairs the draw, loss and win values with a text describing the update time.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import androidx.annotation.Keep

@Keep
data class SimilarChangeInfo(
    val list: SimilarChangeInfoList,
    val update_time_desc: String
)
