/*
 * Level or rank badge holding an icon URL, level and name, all nullable.
 */
package com.nortania.modules.mine.business.login.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UserLevelInfo{
    @SerializedName("icon_url")
    var icon_url: String? = null
        /**
         * Private setters leave these values read-only to other code.
         */
        private set
    @SerializedName("level")
    var level: String? = null
        private set
    @SerializedName("name")
    var name: String? = null
        private set
}
