/*
 * Posts user feedback made of type, content and contact text. An optional list of image URLs is
 * flattened into one comma-separated string.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * 用户反馈接口请求
 */
class FeedbackRequest(
    private val type: String?,
    private val content: String?,
    private val contact: String?,
    private val imageUrls: List<String>?
) : BaseRequest() {

    /**
     * Returns null for a null or empty list, so the caller can leave out img_arr. Otherwise it
     * joins the items with the separator; for example, ["a","b","c"] with "," gives "a,b,c".
     */
    private fun joinImages(list: List<String>?, separator: String): String? {
        if (list.isNullOrEmpty()) return null

        val builder = StringBuilder()
        var i = 0
        list.forEach {
            builder.append(it)
            // The separator follows every element except the last, so the result has no trailing
            // separator.
            if (i < list.size - 1) {
                builder.append(separator)
            }
            i++
        }

        return builder.toString()
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // The three text fields are always sent, with null mapped to an empty string.
        map["type"] = type ?: ""
        map["content"] = content ?: ""
        map["contact"] = contact ?: ""
        joinImages(imageUrls, ",")?.let { map["img_arr"] = it }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN+"/common/feedback/problem"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
