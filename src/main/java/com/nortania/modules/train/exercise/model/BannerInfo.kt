/*
 * Immutable banner entry pairing an image model with a jump URL; both fields are nullable and stay
 * null when the JSON omits them.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
data class BannerInfo(
    @SerializedName(value = "img")
    val img: CommonImageModel? = null,
    @SerializedName(value = "jump_url")
    val jumpUrl: String? = null
)
