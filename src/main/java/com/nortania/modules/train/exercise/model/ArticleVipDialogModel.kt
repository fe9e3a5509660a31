/*
 * Holds the text and jump URL for a dialog, filled by Gson; private setters let other code read
 * the values but not assign them.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ArticleVipDialogModel {

    @SerializedName(value = "jump_url")
    var jumpUrl: String? = null
        private set

    @SerializedName(value = "text")
    var text: String? = null
        private set
}
