/*
 * Wraps one ad as a self-refreshing list item rendered by CommonAdItemVh, carrying a placement,
 * extra text and per-side padding. The companion factories are the gate for creating one: they
 * return null instead of a presenter when the ad cannot or should not be shown. Callers must
 * handle that null.
 */
package com.nortania.modules.businesscommon.ads

import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(CommonAdItemVh::class)
class CommonAdPresenter constructor(val ad: AdItemData?,
                                    val placement: String?,
                                    val extraInfo: String?) : BaseSelfRefreshPresenter<AdItemData>(ad) {

    /**
     * Bind and show callbacks; stays null unless a caller assigns it after creation.
     */
    var listener: AdBindListener? = null

    /**
     * Padding values are in pixels, already converted from dp by the factories.
     */
    var paddingTop: Int = 0
    var paddingBottom: Int = 0
    var paddingLeft: Int = 0
    var paddingRight: Int = 0

    companion object {
        /**
         * Applies 16dp left and right padding, and passes the same 8dp value for both top and
         * bottom.
         */
        fun create(ad: AdItemData, placement: String?, extraInfo: String): CommonAdPresenter? {
            val horizontalPadding = DpiUtil.dp2px(16f)
            val paddingTop = DpiUtil.dp2px(8f)
            return createWithPadding(ad, horizontalPadding, paddingTop, horizontalPadding, paddingTop, placement, extraInfo)
        }

        fun createWithPadding(ad: AdItemData?, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int, placement: String?, extraInfo: String?): CommonAdPresenter? {
            // Returns null if the ad is missing, if it has no image URL, or if CommonAdsManager
            // does not report the ad id as unseen for this placement.
            return if ((ad == null)
                || (ad.obitanImgUrl() == null)
                || CommonAdsManager.instance.isUnseen(placement, ad.obitanId()).not()) {
                null
            } else {
                CommonAdPresenter(ad, placement, extraInfo).apply {
                    this.paddingLeft = paddingLeft
                    this.paddingTop = paddingTop
                    this.paddingBottom = paddingBottom
                    this.paddingRight = paddingRight
                }
            }
        }

        /**
         * Uses asymmetric padding of 16dp left and right, 20dp top and 10dp bottom, with no extra
         * info.
         */
        fun createDefault(ad: AdItemData, placement: String?): CommonAdPresenter? {
            return createWithPadding(ad,
                    paddingLeft = DpiUtil.dp2px(16f),
                    paddingTop = DpiUtil.dp2px(20f),
                    paddingRight = DpiUtil.dp2px(16f),
                    paddingBottom = DpiUtil.dp2px(10f),
                    placement,null)
        }
    }
}
