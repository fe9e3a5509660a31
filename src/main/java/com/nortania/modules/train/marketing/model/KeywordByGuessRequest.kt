/*
 * Points at the keyword-by-guess endpoint and adds no parameters beyond those from BaseRequest.
 */
package com.nortania.modules.train.marketing.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class KeywordByGuessRequest: BaseRequest() {
    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/training/search/keyword-by-guess"
    }
}
