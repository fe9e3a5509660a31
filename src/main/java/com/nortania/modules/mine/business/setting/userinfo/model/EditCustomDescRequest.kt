/*
 * Posts an edit of the user's custom description and QR code value. It uses the same base edit URL
 * as the nickname and gender request.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * 修改自定义描述接口请求
 */
class EditCustomDescRequest(private val customDesc: String?, private val qrCode: String?) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        // Null arguments are left out of the map, so a caller can send just one of the two fields.
        customDesc?.let { map["custom_desc"] = it }
        qrCode?.let { map["qr_code"] = it }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN+"/user/base/edit"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
