/*
 * Builds a POST that sends a chat message, picking both the id parameter name and the endpoint
 * path from chatType, so the switches in addParams and getUrl must stay in step.
 */
package com.nortania.modules.businesscommon.input.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class ChatMessageSendRequest(
    private val chatType: String?,
    private val targetId: String,
    private val message: String
) : BaseRequest() {

    override fun addParams(paramsMap: HashMap<String, Any>) {
        super.addParams(paramsMap)
        // Each known chat type stores targetId under its own key; for example "chat_type_live"
        // with id 42 adds live_id=42.
        when (chatType) {
            "chat_type_task" -> {
                paramsMap["work_id"] = targetId
            }
            "chat_type_live"-> {
                paramsMap["live_id"] = targetId
            }
            "chat_type_exercise"-> {
                paramsMap["camp_id"] = targetId
            }
        }
        // Task comments send the body as content, and every other type sends it as text.
        if (chatType == "chat_type_task") {
            paramsMap["content"] = message
        } else {
            paramsMap["text"] = message
        }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + when (chatType) {
            "chat_type_task" -> "/camp/work/comment-add"
            "chat_type_live" -> "/live/message/text"
            "chat_type_exercise" -> "/camp/message/text"
            else -> ""
        }
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

}
