/*
 * Fetches one page of a camp's message history. The companion supplies the Gson Type for a list of
 * ExerciseChatMessageModel, and callers can use it without an instance.
 */
package com.nortania.modules.train.exercise.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

class ChatHistoryRequest(private val campId: String?, private val page: Int) : BaseRequest() {
    companion object typeFactory {
        fun getListType(): Type {
            return object : TypeToken<List<ExerciseChatMessageModel>>() {}.type
        }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/camp/message/history"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map.put("camp_id", campId ?: "")
        // The page is sent as a string, whereas the order and work requests put the raw Int.
        map.put("page", page.toString())
    }
}
