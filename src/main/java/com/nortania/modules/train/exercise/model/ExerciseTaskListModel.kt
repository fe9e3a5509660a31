package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 交作业 我的作业列表模型
 * */
@Keep
data class ExerciseTaskListModel(
    @SerializedName("list")
    val list: List<ExerciseTaskModel>? = null,
)
