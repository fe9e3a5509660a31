/*
 * Paged request to /user/score/his. It adds the page number to BaseRequest's parameters.
 */
package com.nortania.modules.mine.business.person.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

//个人积分历史
class UserScoreHistoryRequest(private val page: Int) : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/user/score/his"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)

        // The page goes out as a string, e.g. 2 becomes "2".
        map["page"] = page.toString()
    }
}
