/*
 * Describes one special item from the recommendation feed, which Gson fills from the keys in each
 * @SerializedName. Absent keys leave their fields null, and only isSubscribe can change after
 * parsing.
 */
package com.nortania.modules.home.business.maintab.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class HomeRecSpecialModel {
    @SerializedName("id")
    val id: String? = null

    @SerializedName("type")
    val type: String? = null

    @SerializedName("rel_id")
    val relId: String? = null

    @SerializedName("image")
    val image: CommonImageModel? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("subtitle")
    val subtitle: String? = null

    @SerializedName("subscribe_num")
    val subscribeNum: String? = null

    /**
     * A nullable Long, unlike string-typed counts such as subscribeNum, so Gson must read a
     * numeric value here or parsing fails.
     */
    @SerializedName("push_time")
    val pushTime: Long? = null

    /**
     * Being a var, the subscription flag can be updated in place on an already-parsed item.
     */
    @SerializedName("is_subscribe")
    var isSubscribe: String? = null

    @SerializedName("jump_url")
    val jumpUrl: String? = null
}
