/*
 * Holds an event's id and nested bottom info, read by Gson from "id" and "bottom_info".
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExerciseEventContentModel(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("bottom_info")
    var bottomInfo: BottomInfo? = null,
)
