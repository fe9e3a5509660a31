/*
 * Builds a POST request that reports a click on a popup, identified by its popup id.
 */
package com.nortania.modules.main.service.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

import java.util.HashMap

class PopupClickRequest(private val popupId: String?) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // A null id is sent as an empty string, because the parameter map takes only non-null
        // values.
        map["popup_id"] = popupId ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/config/popup-click"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
