/*
 * Describes one training column, with its name, id and exercise list; Gson leaves each field null
 * when its key is missing.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 训练列表数据实体
 * */
@Keep
class ExerciseListModel {
    @SerializedName("column_name")
    val column_name: String? = null

    @SerializedName("column_id")
    val column_id: String? = null

    @SerializedName("list")
    val list: List<ExerciseDetailModel>? = null
}
