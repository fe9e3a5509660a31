/*
 * Holds one score notice entry that Gson fills by reflection, each field from the JSON key in its
 * SerializedName. @Keep stops the shrinker from renaming it.
 */
package com.nortania.modules.global.scorenotice.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

@Keep
class ScoreNoticeItemModel {
    @SerializedName("type")
    private var type: String? = null

    @SerializedName("subtype")
    var subtype: String? = null

    @SerializedName("score")
    var score: String? = null

    @SerializedName("remark")
    var remark: String? = null

    @SerializedName("toast_msg")
    var toastMsg: String? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("uid")
    var uid: String? = null
    fun getMsg(): String? {
        return toastMsg
    }


    companion object {
        /**
         * Builds the type from an anonymous TypeToken subclass, which keeps the List element type
         * that erasure would otherwise drop from a plain class literal.
         */
        fun getListType(): Type {
            return object : TypeToken<List<ScoreNoticeItemModel>>() {}.type
        }
    }
}
