/*
 * Builds the wallet base index request, which sends only the base parameters.
 */
package com.nortania.modules.mine.business.wallet.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class WalletIndexRequest : BaseRequest() {

    override fun getUrl(): String
        = DomainState.API_DOMAIN + "/wallet/base/index"
}
