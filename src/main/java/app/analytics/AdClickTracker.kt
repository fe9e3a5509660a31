/*
 * Reports a banner ad click as the "nortania_ad_click" event, sending position as given and any
 * null URL, content or id as an empty string, so all four keys are always sent.
 */
package app.analytics


/**
 * 广告 Banner 点击埋点。
 */
object AdClickTracker {
    fun trackAdClick(
        position: String,
        bannerUrl: String?,
        bannerContent: String?,
        bannerId: String?
    ) {
        EventTracker.instance.trackEventByName(
            "nortania_ad_click",
            mapOf(
                "position" to position,
                "banner_url" to (bannerUrl ?: ""),
                "banner_content" to (bannerContent ?: ""),
                "banner_id" to (bannerId ?: "")
            )
        )
    }
}
