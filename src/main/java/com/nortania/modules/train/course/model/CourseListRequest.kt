/*
 * Builds a paged request for one tab's course list. tabType chooses the video or ppt endpoint, and
 * the reply is parsed with the Gson type for a list of CourseSimpleModel.
 */
package com.nortania.modules.train.course.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.modules.train.home.model.CourseSimpleModel
import com.nortania.network.request.BaseRequest

import java.lang.reflect.Type
import java.util.HashMap

class CourseListRequest(private val tabType:Int?, private val tabId: String?, private val page: Int) :
    BaseRequest() {
    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        // A null tabId is sent as an empty string, while tabType only selects the url and is never
        // sent as a parameter.
        params["tab_id"] = tabId ?: ""
        params["page"] = page
    }

    override fun getUrl(): String {
        // tabType 1 is the video list, anything else the ppt list
        if (tabType == 1) {
            return "${DomainState.API_DOMAIN}/training/video/by-tab"
        }
        return "${DomainState.API_DOMAIN}/training/ppt/by-tab"
    }

    companion object {
        private class CourseSimpleListTypeToken : TypeToken<List<CourseSimpleModel>>()

        fun courseListType(): Type {
            return CourseSimpleListTypeToken().type
        }
    }
}
