/*
 * Builds the request for one video's comment list. It adds video_id after the base parameters,
 * points at the by-video comment endpoint, and supplies the Gson type for parsing the reply as a
 * list of CommentModel.
 */
package com.nortania.modules.train.course.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.lang.reflect.Type
import java.util.HashMap

class CommentListRequest(private val videoId:String?) :
    BaseRequest() {
    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        // A null videoId is sent as an empty string.
        params["video_id"] = videoId ?: ""
    }

    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/training/comment/list/by-video"
    }

    /**
     * Subclassing TypeToken keeps the generic List<CommentModel> type at runtime, which a plain
     * class reference would lose.
     */
    private class CommentListTypeToken : TypeToken<List<CommentModel>>()

    companion object {
        fun commentListType(): Type {
            return CommentListTypeToken().type
        }
    }
}
