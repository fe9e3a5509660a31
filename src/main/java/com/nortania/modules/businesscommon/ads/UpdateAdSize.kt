/*
 * Image dimensions nested in UpdateAdResponse; each value stays null when its key is absent.
 */
package com.nortania.modules.businesscommon.ads

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UpdateAdSize {
    @SerializedName("height")
    val height: Int? = null
    @SerializedName("width")
    val width: Int? = null

}
