/*
 * POST request to the share-article callback path on the API domain, sent by ShareManager after an
 * article share completes; it defines no parameters beyond the base request.
 */
package com.nortania.modules.platform.share.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * 文章分享成功回调
 */
internal class ShareArticleCallbackRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/extend/vbean-callback/share-article"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
