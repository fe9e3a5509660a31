/*
 * Builds a request to the banner-list endpoint on the current API domain, sending one type
 * parameter. The companion supplies the Gson type for parsing the reply as a list of
 * CommonAdsResp.
 */
package com.nortania.modules.businesscommon.ads

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type
import java.util.HashMap

class BannerListRequest(private val type: String) : BaseRequest() {


    companion object {
        /**
         * The anonymous TypeToken subclass keeps the generic element type, which a plain List
         * class reference would lose.
         */
        fun listType(): Type =
            object : TypeToken<List<CommonAdsResp>>() {}.type
    }


    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/config/banner-list"
    }


    override fun addParams(map: HashMap<String, Any>) {
        // Base parameters go in first, so "type" overwrites any base entry with the same key.
        super.addParams(map)
        map["type"] = type
    }
}
