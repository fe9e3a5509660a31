/*
 * Gson model of one odds record for a match. It holds identifiers, a list of MatchOddsFields,
 * display timestamps and a detail URL. checkValid lets callers discard records that lack a type or
 * book ID.
 */
package com.nortania.modules.match.business.matchcommon.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MatchOddsInfo {
    @SerializedName("odds_id")
    var oddsId: String? = null

    @SerializedName("ovalue")
    var ovalue: String? = null

    @SerializedName("ovalue0")
    var ovalue0: String? = null

    @SerializedName("book_id")
    var bookId: String? = null

    @SerializedName("book_name")
    var bookName: String? = null

    @SerializedName("book_sort")
    var bookSort: String? = null

    @SerializedName("type_id")
    var typeId: String? = null

    @SerializedName("match_id")
    var matchId: String? = null

    @SerializedName("fields")
    var fields: List<MatchOddsFields>? = null

    @SerializedName("show_created_time")
    var createTime: String? = null

    @SerializedName("show_updated_time")
    var updateTime: String? = null

    @SerializedName("detail_url")
    var detailUrl: String? = null

    /**
     * Returns this when typeId and bookId both hold non-blank text, otherwise null. For example,
     * bookId "  " yields null because isNullOrBlank treats whitespace-only text as blank.
     */
    fun checkValid(): MatchOddsInfo? {
        return if (typeId.isNullOrBlank() || bookId.isNullOrBlank()) {
            null
        } else {
            this
        }
    }
}
