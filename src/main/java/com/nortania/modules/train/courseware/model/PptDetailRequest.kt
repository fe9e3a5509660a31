/*
 * Builds the courseware detail request against the API domain, adding ppt_id after the base
 * parameters; a null id is sent as an empty string.
 */
package com.nortania.modules.train.courseware.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class PptDetailRequest(
    private val pptId: String?,
) : BaseRequest() {
    override fun getUrl(): String = DomainState.API_DOMAIN + "/training/ppt/detail"

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["ppt_id"] = pptId.orEmpty()
    }
}
