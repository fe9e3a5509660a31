/*
 * Builds the training tab-list request for an integer tab type and exposes the Gson type for
 * reading the reply as a list of CommonTabModel.
 */
package com.nortania.modules.train.course.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

class TabListRequest : BaseRequest {

    private var tabType = 0

    constructor(tabType: Int) {
        this.tabType = tabType
    }

    override fun addParams(map: HashMap<String, Any?>) {
        super.addParams(map)
        map["type"] = tabType
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/training/tab-list"
    }

    companion object {
        /**
         * The subclass keeps the generic list type available at runtime, which a plain class
         * literal would erase.
         */
        private class TabListTypeToken : TypeToken<List<CommonTabModel?>?>()

        fun getTabListType(): Type {
            return TabListTypeToken().type
        }
    }
}
