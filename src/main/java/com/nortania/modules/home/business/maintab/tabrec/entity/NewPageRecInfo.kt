/*
 * Gson-mapped recommendation entry holding a jump link, an image link and an is_login flag. @Keep
 * stops shrinking tools from stripping it.
 */
package com.nortania.modules.home.business.maintab.tabrec.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class NewPageRecInfo {
    @SerializedName("jump_url")
    var jump_url: String? = null

    @SerializedName("is_login")
    var is_login: Int? = null

    @SerializedName("img_url")
    var img_url: String? = null

}
