/*
 * Posts a work to a camp. camp_id and content are always sent, and each is empty when null.
 * work_id, image_url, video_id and video_cover_url are added only when non-empty, so an absent
 * value leaves no key in the map. Images travel as one comma-joined string built by
 * joinWithSeparator.
 */
package com.nortania.modules.train.exercise.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class WorkPublishRequest(private val campId: String?,private val content:String?,private val workId: String?,private val imageUrls: ArrayList<String>?,
                         private val videoId:String?,private val videoCoverUrl:String?) : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/camp/work/publish"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map.put("camp_id", campId ?: "")
        map.put("content", content ?: "")
        if (!workId.isNullOrEmpty()) {
            map.put("work_id", workId)
        }
        if (imageUrls != null && imageUrls.isNotEmpty()) {
            // The check above rules out a null or empty list, and joinWithSeparator returns null
            // only in that case, so the let always runs here.
            joinWithSeparator(imageUrls, ",")?.let { map.put("image_url", it) }
        }
        if (!videoId.isNullOrEmpty()) {
            map.put("video_id", videoId)
        }
        if (!videoCoverUrl.isNullOrEmpty()) {
            map.put("video_cover_url", videoCoverUrl)
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the items joined in order.
     */
    private fun joinWithSeparator(list: List<String>?, separator: String): String? {
        if (list.isNullOrEmpty()) {
            return null
        }

        val sb = StringBuilder()
        for ((index, item) in list.withIndex()) {
            sb.append(item)
            // The separator goes only between items, so ["a","b","c"] gives "a,b,c" with no
            // trailing comma.
            if (index < list.size - 1) {
                sb.append(separator)
            }
        }
        return sb.toString()
    }

    /**
     * Publishing is sent as POST.
     */
    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

}
