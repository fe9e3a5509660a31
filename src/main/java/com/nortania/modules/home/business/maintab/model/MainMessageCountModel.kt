/*
 * Gson model carrying the unread message count, which stays null rather than zero when the key is
 * missing.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MainMessageCountModel {
    @SerializedName("message_unread_num")
    val messageUnreadNum: Int? = null
}
