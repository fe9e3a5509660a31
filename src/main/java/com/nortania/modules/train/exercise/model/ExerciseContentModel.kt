/*
 * Holds the exercise content payload parsed by Gson: an optional item list plus banner and bottom
 * info, each null when its key is absent.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExerciseContentModel(
    @SerializedName("list")
    val list : List<ContentModel>? = null,
    @SerializedName("banner_info")
    val bannerInfo : BannerInfo? = null,
    @SerializedName("bottom_info")
    val bottomInfo : BottomInfo? = null,
)
