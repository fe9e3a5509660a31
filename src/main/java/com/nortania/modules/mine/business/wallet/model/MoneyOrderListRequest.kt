/*
 * Requests one page of wallet records for a chosen filter id. The parameters are added on top of
 * the base request's parameters, and getListType gives the Gson type for the returned entries.
 */
package com.nortania.modules.mine.business.wallet.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

class MoneyOrderListRequest(private val filterId: String, private val page: Int) : BaseRequest() {


    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/wallet/record/list"
    }

    /**
     * super runs first, so these keys overwrite any same-named base keys. Paging values go as
     * strings; for example, page 2 sends "2" with a fixed page size of "20".
     */
    override fun addParams(params: java.util.HashMap<String, Any>) {
        super.addParams(params)
        params["filter_id"] = filterId
        params["page"] = page.toString()
        params["pre_page"] = "20"
    }

    companion object {
        fun getListType(): Type {
            return MoneyOrderListTypeToken().type
        }

        private class MoneyOrderListTypeToken : TypeToken<List<MoneyOrderListItemBean>>()
    }
}
