/*
 * Builds the URL for the merchant QR-text edit endpoint on the current API domain.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class EditQrTextRequest : BaseRequest() {

    override fun getUrl(): String = DomainState.API_DOMAIN + "/merchant/edit-qr-text"
}
