/*
 * Gson envelope whose "data" key holds one CommonAdsResp; callers can read it but not assign it.
 */
package com.nortania.modules.businesscommon.ads

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CommonAdsRespWrapper {
    @SerializedName("data")
    var data: CommonAdsResp? = null
        private set
}
