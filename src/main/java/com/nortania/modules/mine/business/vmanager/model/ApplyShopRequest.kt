/*
 * Sends a merchant application, or an edit of one, as a POST. The isEdit flag picks the endpoint,
 * and the same form fields go out in both cases. These fields are written after BaseRequest's own
 * parameters, so on a shared key the HashMap keeps the value set here.
 */
package com.nortania.modules.mine.business.vmanager.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class ApplyShopRequest(
    private val isEdit: Boolean,
    private val nickName: String?,
    private val merchantName: String?,
    private val iconUrl: String?,
    private val desc: String?,
    private val realName: String?,
    private val cardNumber: String?,
    private val province: String?,
    private val city: String?,
    private val area: String?,
    private val cardImgFront: String?,
    private val cardImgBack: String?,
    private val consigneeCard: String?,
    private val qrCode: String?,
    private val address: String?,
    private val mobile: String?
) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        // The superclass parameters go in first, so the puts below override any key they share
        // with it.
        super.addParams(map)
        // A null input becomes an empty string, so all fifteen keys are always sent, and the
        // server receives a blank value in place of a missing field.
        map["nick_name"] = nickName ?: ""
        map["merchant_name"] = merchantName ?: ""
        map["icon_url"] = iconUrl ?: ""
        map["desc"] = desc ?: ""
        map["real_name"] = realName ?: ""
        map["card_number"] = cardNumber ?: ""
        map["mobile"] = mobile ?: ""
        map["province"] = province ?: ""
        map["city"] = city ?: ""
        map["area"] = area ?: ""
        map["address"] = address ?: ""
        map["card_img_front"] = cardImgFront ?: ""
        map["card_img_back"] = cardImgBack ?: ""
        map["consignee_card"] = consigneeCard ?: ""
        map["qr_code"] = qrCode ?: ""
    }

    override fun getUrl(): String {
        // For example, isEdit = true gives API_DOMAIN + "/merchant/info/edit", and false gives
        // API_DOMAIN + "/merchant/info/apply".
        return DomainState.API_DOMAIN + if (isEdit) "/merchant/info/edit" else "/merchant/info/apply"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
