/*
 * Records shares as the "event_share" event. Each platform helper only fixes the module_name label
 * and passes item type and id through trackShare.
 */
package app.share

import app.analytics.EventTracker
import java.util.HashMap

/**
 * 统一的分享埋点工具类。
 */
object ShareTracker {
    fun trackShare(moduleName: String, itemType: String, itemId: String?) {
        val params = HashMap<String, String>()
        params["module_name"] = moduleName
        params["item_type"] = itemType
        // A null id is sent as an empty string, so item_id is always present.
        params["item_id"] = itemId ?: ""
        EventTracker.instance.trackEventByName("event_share", params)
    }

    fun shareToMoments(itemType: String, itemId: String?) {
        trackShare("微信朋友圈", itemType, itemId)
    }

    fun shareToWeChat(itemType: String, itemId: String?) {
        trackShare("微信", itemType, itemId)
    }

    fun shareToWeibo(itemType: String, itemId: String?) {
        trackShare("新浪微博", itemType, itemId)
    }
}
