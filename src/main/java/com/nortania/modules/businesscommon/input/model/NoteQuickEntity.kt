/*
 * Gson model for quick-note settings: a list of shortcut words, an info text and a word limit,
 * each left null when the reply omits it.
 */
package com.nortania.modules.businesscommon.input.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class NoteQuickEntity (
        @SerializedName(value = "shortcut_words")
        var shortcut_words: List<String>? = null,
        @SerializedName(value = "text_info")
        var text_info: String? = null,
        @SerializedName(value = "words_limit")
        var words_limit: Int? = null
)
