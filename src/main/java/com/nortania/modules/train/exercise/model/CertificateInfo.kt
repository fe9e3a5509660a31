/*
 * Certificate record filled by Gson with a camp id, an id, a jump URL and a value read from the
 * key "no". Private setters let other code read these fields but not assign them.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *  @column : 奖状信息对象
 */


@Keep
class CertificateInfo {

    @SerializedName(value = "camp_id")
    var campId: String? = null
         private set

    @SerializedName(value = "id")
    var id: String? = null
         private set


    @SerializedName(value = "jump_url")
    var jumpUrl: String? = null
         private set

    /**
     * The JSON key "no" feeds this property, so renaming the property does not change which key is
     * read.
     */
    @SerializedName(value = "no")
    var videoId: String? = null
         private set
}
