/*
 * Gson model carrying two optional lines of tip text, text1 and text2.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TipsInfo(
    @SerializedName("text1")
    val text1: String? = null,
    @SerializedName("text2")
    val text2: String? = null,
)
