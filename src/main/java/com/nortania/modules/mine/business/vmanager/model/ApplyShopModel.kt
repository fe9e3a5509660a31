/*
 * Gson fills this with a merchant application record as the server returns it, and most property
 * names keep the JSON's snake_case keys. Every field is nullable, so a key missing from the reply
 * leaves its field null.
 */
package com.nortania.modules.mine.business.vmanager.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ApplyShopModel {
    @SerializedName("address")
    var address: String? = null
        /**
         * The setter is private: Gson writes the backing field by reflection, while other code can
         * read address but not assign it.
         */
        private set

    @SerializedName("area")
    var area: String? = null

    /**
     * The front and back card images come under separate keys, unlike the single card_img key in
     * ApplyControlRequestBean.
     */
    @SerializedName("card_img_back")
    var card_img_back: String? = null

    @SerializedName("card_img_front")
    var card_img_front: String? = null

    @SerializedName("card_number")
    var card_number: String? = null

    @SerializedName("city")
    var city: String? = null

    @SerializedName("consignee_card")
    var consignee_card: String? = null

    /**
     * Timestamps stay as raw strings, and nothing here parses them as dates.
     */
    @SerializedName("created_at")
    var created_at: String? = null

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("icon_url")
    var icon_url: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("merchant_name")
    var merchant_name: String? = null

    @SerializedName("mobile")
    var mobile: String? = null
        /**
         * As with address, only reflection fills mobile, so callers can read it but cannot set it.
         */
        private set

    @SerializedName("nick_name")
    var nick_name: String? = null

    @SerializedName("province")
    var province: String? = null

    @SerializedName("qr_code")
    var qr_code: String? = null

    @SerializedName("real_name")
    var real_name: String? = null

    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("updated_at")
    var updated_at: String? = null
}
