/*
 * Builds the POST that saves a mobile binding. It sends the prefix, the number and the
 * verification code to the bind-mobile save endpoint.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * 绑定手持号码接口请求
 */
class BindMobileSaveRequest(private val mobilePrefix: Int?, private val mobile: String?, private val mobileCode: String?) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        // Each field is added only when it is non-null. A null argument leaves its key out of the
        // map entirely instead of sending an empty value.
        mobilePrefix?.let { map["mobile_prefix"] = it }
        mobile?.let { map["mobile"] = it }
        mobileCode?.let { map["mobile_code"] = it }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN+"/user/bind-mobile/save"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
