package com.nortania.modules.mine.business.message.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod
import java.util.HashMap

/**
 * 消息已读：marks one group read, or every group when typeId is null or empty.
 */
class MessageReadRequest(private val typeId: String?) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["type_id"] = typeId ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/user/message/read"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
