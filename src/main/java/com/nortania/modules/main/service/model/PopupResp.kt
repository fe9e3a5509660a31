/*
 * Read-only Gson model for a popup: icon, id, creation time, jump URL and title.
 */
package com.nortania.modules.main.service.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

/**
 * Every setter is private, so only Gson's reflection fills these fields, and other code can only
 * read them.
 */
@Keep
class PopupResp {
    @SerializedName("icon")
    var icon: CommonImageModel? = null
        private set

    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("created_at")
    var created_at: String? = null
        private set

    @SerializedName("jump_url")
    var jump_url: String? = null
        private set

    @SerializedName("popup_title")
    var popup_title: String? = null
        private set
}
