/*
 * Carries one odds response: the books offered and their count, plus change details and a text
 * describing them.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import androidx.annotation.Keep

@Keep
data class NewMatchOddsData(
    val book_count: Int,
    val book_list: List<NewMatchOddsBook>,
    val change_info: ChangeInfo,
    val similar_change_info: SimilarChangeInfo,
    val change_info_desc: String
)
