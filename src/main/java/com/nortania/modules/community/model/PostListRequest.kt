/*
 * Builds the request for one page of the community home post list, and supplies the Gson type for
 * parsing a JSON array of CommunityItemModel items.
 */
package com.nortania.modules.community.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.lang.reflect.Type

/**
 * 体育社区- 获取 列表数据
 */
class PostListRequest(private val page: Int,
                      private val tab: String?) : BaseRequest() {

    override fun addParams(map: java.util.HashMap<String, Any>) {
        super.addParams(map)
        // The page number is sent as a string, and a null tab becomes an empty string.
        map["page"] = page.toString()
        map["tab"] = tab ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/comm/post-list/home"
    }

    companion object {
        /**
         * Type表示的是返回一个类的ItemModel,是用来解析Json Array
         */
        fun getItemListType(): Type {
            // The anonymous TypeToken subclass keeps the List<CommunityItemModel> generic argument
            // at runtime, which Gson needs.
            return object : TypeToken<List<CommunityItemModel>>() {

            }.type
        }
    }
}
