/*
 * Fetches the feed's sort tabs and supplies the Gson type that parses them as a list of CommonTab.
 */
package com.nortania.modules.community.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.modules.match.business.soccer.model.CommonTab
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

/**
 * 体育社区- 帖子列表的排序 tab（最新、精选、关注）
 */
class TabListRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/comm/post-list/tab"
    }

    companion object TYPES {
        /**
         * The anonymous TypeToken subclass keeps the generic argument, which a plain class literal
         * would erase.
         */
        fun responseType(): Type = object : TypeToken<List<CommonTab>>() {}.type
    }
}
