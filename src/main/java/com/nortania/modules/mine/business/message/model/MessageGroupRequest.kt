/*
 * Request for the message group list, parsed as MessageGroupModel items.
 */
package com.nortania.modules.mine.business.message.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

/**
 * 消息中心分组列表
 */
class MessageGroupRequest : BaseRequest() {

    companion object {
        /**
         * The anonymous TypeToken subclass keeps the generic element type at runtime for Gson.
         */
        fun listType(): Type = object : TypeToken<List<MessageGroupModel>>() {}.type
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/user/message/group"
    }
}
