/*
 * Gson model for a single main tab, pairing a display name with a key.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MainTabModel {
    @SerializedName("name")
    val name: String? = null

    @SerializedName("key")
    val key: String? = null
}
