/*
 * Gson model holding a list of task comments; the list and its entries may be null.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SingleCommentListModel(
    @SerializedName("list")
    val list: List<TaskCommentModel?>? = null,
)
