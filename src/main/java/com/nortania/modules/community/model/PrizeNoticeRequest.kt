/*
 * Requests the community prize notice list, adding no parameters of its own.
 */
package com.nortania.modules.community.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.lang.reflect.Type

/**
 * 体育社区-获取中奖消息 列表
 */
class PrizeNoticeRequest() : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/comm/rank/prize-notice"
    }

    companion object {
        /**
         * The anonymous TypeToken subclass keeps List<String> at runtime, so Gson can parse a JSON
         * array of strings.
         */
        fun getStringListType(): Type {
            return object : TypeToken<List<String>>() {

            }.type
        }
    }
}
