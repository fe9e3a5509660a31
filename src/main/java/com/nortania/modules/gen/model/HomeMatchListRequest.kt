/*
 * Request for the home match list, sending match type, hot flag and issue, with a Gson type for
 * parsing the returned list of GenHomeModel.
 */
package com.nortania.modules.gen.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

class HomeMatchListRequest(
    private val matchType: String?,
    private val isHot: String?,
    private val issue: String?,
) : BaseRequest() {

    override fun addParams(hashMap: HashMap<String, Any>) {
        super.addParams(hashMap)
        // Null arguments are sent as empty strings, so all three keys are always present.
        hashMap["match_type"] = matchType ?: ""
        hashMap["is_hot"] = isHot ?: ""
        hashMap["issue"] = issue ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/jc-material/home/match-list"
    }

    companion object {
        fun getHomeListType(): Type {
            return object : TypeToken<List<GenHomeModel>>() {}.type
        }
    }
}
