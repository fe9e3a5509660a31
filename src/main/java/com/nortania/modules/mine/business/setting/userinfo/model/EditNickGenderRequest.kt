/*
 * Posts a single base-profile edit to the base edit endpoint. The edit is either a nickname or a
 * gender, and each constructor fills exactly one of them.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * 修改昵称和性别
 */
@Suppress("CanBeParameter")
class EditNickGenderRequest: BaseRequest {

    /**
     * Only one of nickName and gender is set, depending on which constructor was used; the other
     * stays null.
     */
    private var nickName: String? = null
    private var gender: Int? = null

    constructor(nickName: String) : super() {
        this.nickName = nickName
    }

    constructor(gender: Int) : super() {
        this.gender = gender
    }

    override fun addParams(map: HashMap<String, Any>) {
        // The null field is skipped, so each request carries exactly one of nick_name or gender.
        nickName?.let { map["nick_name"] = it }
        gender?.let { map["gender"] = it }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN+"/user/base/edit"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
