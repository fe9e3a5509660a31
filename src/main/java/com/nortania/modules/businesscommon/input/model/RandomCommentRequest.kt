/*
 * Request for a random comment phrase that adds no parameters beyond the base ones.
 */
package com.nortania.modules.businesscommon.input.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class RandomCommentRequest : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-article/comment/random-word"
    }

}
