/*
 * Fetches a page of chat history for a live room and supplies the Gson Type that parses it into
 * ExerciseChatMessageModel entries.
 */
package com.nortania.modules.train.live.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.modules.train.exercise.model.ExerciseChatMessageModel
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

/**
 * @description: 聊天记录
 */

class MessageHistoryRequest (private val liveId: String?, private val messageId: String?): BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["live_id"] = liveId ?: ""
        // A null messageId is sent as 0 rather than as an empty string, and the page size is fixed
        // at 10.
        map["message_id"] = messageId ?: "0"
        map["pre_page"] = "10"
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/live/message/history"
    }

    companion object {
        /**
         * TypeToken keeps the list's element type so Gson can build typed entries.
         */
        fun getMessageListType(): Type {
            return object : TypeToken<List<ExerciseChatMessageModel?>?>() {}.type
        }
    }
}
