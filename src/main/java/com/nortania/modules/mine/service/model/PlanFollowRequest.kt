/*
 * POST request to /plan/user/follow on the API domain, built through BaseRequest's addParams,
 * getUrl and getMethod hooks.
 */
package com.nortania.modules.mine.service.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class PlanFollowRequest(
        private val state: Int,
        private val merUid: String
) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        // Only mer_uid goes into the map. state is read only by getActionLabel.
        map["mer_uid"] = merUid
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/plan/user/follow"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

    fun getActionLabel(isSuccess: Boolean): String? {
        return when (state) {
            // state 0 means unfollow and 1 means follow, and any other state gives null. For
            // example, state 1 with isSuccess false yields "关注失败".
            0 -> "取消关注" + if (!isSuccess) "失败" else "成功"
            1 -> "关注" + if (!isSuccess) "失败" else "成功"
            else -> null
        }
    }
}
