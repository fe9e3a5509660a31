/*
 * Carries a single is_active integer flag, which Gson maps onto the active property.
 */
package com.nortania.modules.mine.business.vmanager.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ApplyRootPageRequestBean {
    @SerializedName("is_active")
    var active: Int? = null
}
