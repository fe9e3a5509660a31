/*
 * Holds the fields of an apply-control submission under the snake_case keys Gson uses, and @Keep
 * stops code shrinking from renaming them.
 */
package com.nortania.modules.mine.business.vmanager.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ApplyControlRequestBean {

    @SerializedName("address")
    var address: String? = null

    @SerializedName("area")
    var area: String? = null

    @SerializedName("card_img")
    var cardImg: String? = null

    @SerializedName("consignee_card")
    var consigneeCard: String? = null

    /**
     * This is an Int rather than a Boolean, so it is serialized as a number; by default Gson
     * leaves a null value out of its output.
     */
    @SerializedName("is_open")
    var isOpen: Int? = null
}
