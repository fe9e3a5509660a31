/*
 * Gson-mapped name and score pair, both strings, settable only inside the class, so values come
 * from parsing.
 */
package com.nortania.modules.mine.business.person.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class DayLevelScoreModel {

    @SerializedName("name")
    var name: String? = null
        private set
    @SerializedName("score")
    var score: String? = null
        private set

}
