/*
 * Holds one entry's change_type, constant, down and up values as JSON strings.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import androidx.annotation.Keep

@Keep
data class ChangeInfoData(
    val change_type: String,
    val constant: String,
    val down: String,
    val up: String)
