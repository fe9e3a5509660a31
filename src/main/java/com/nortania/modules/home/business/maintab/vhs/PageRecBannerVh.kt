/*
 * Fills a banner carousel with ad entries and sets its margins, how each page loads its image, and
 * where a click goes. A click routes to the ad's URL and records a click event with the page
 * position and the ad's mark.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.nav.SpecialUrlRouter
import app.analytics.EventTracker
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadImage
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.sk.R
import com.stx.xhb.androidx.XBanner

class PageRecBannerVh(val context: Context, parent: ViewGroup) : BaseVh<RecBannerPresenter>(context, parent, R.layout.recycle_item_rec_banner) {
    override fun onBind(data: RecBannerPresenter?, position: Int) {
        // With null or empty ads the banner keeps its earlier state, and none of the setup below
        // runs.
        if (data?.ads.isNullOrEmpty()) {
            return
        }
        // The cast requires the banner's parent to give it ConstraintLayout params. The margins
        // are 14dp at the sides, 4dp at the top and 8dp at the bottom, turned into pixels.
        val layoutParams: ConstraintLayout.LayoutParams = containerView.findViewById<XBanner>(R.id.bannerView).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(DpiUtil.dp2px(14.0F), DpiUtil.dp2px(4.0F), DpiUtil.dp2px(14.0F), DpiUtil.dp2px(8.0F))
        containerView.findViewById<XBanner>(R.id.bannerView).setLayoutParams(layoutParams)
        // This line is reached only with non-empty ads, so data and ads are non-null here.
        containerView.findViewById<XBanner>(R.id.bannerView).setBannerData(R.layout.item_rec_banner_image, data?.ads!!)
        containerView.findViewById<XBanner>(R.id.bannerView).loadImage { _, model, view, _ ->
            if (model is CommonAdsResp) {
                // Models that are not CommonAdsResp, or that have no image URL, load nothing.
                // banner_default is the fallback image while loading.
                model.imgUrl?.url?.let {
                    loadImage(view.findViewById<WebImageView>(R.id.bannerImg), it, R.mipmap.banner_default)
                }
            }
        }
        containerView.findViewById<XBanner>(R.id.bannerView).setOnItemClickListener { banner, item, view, position ->
            if (item is CommonAdsResp) {
                SpecialUrlRouter.route(context, item.url)
                // item_index is the position the listener reports, as a string. match_id is always
                // empty, and a null mark or url is sent as an empty string.
                EventTracker.instance.trackEventByName("home_rec_banner_click", hashMapOf(
                    "module_name" to "banner",
                    "item_type" to "banner_recommend",
                    "item_index" to "$position",
                    "match_id" to "",
                    "item_id" to (item.mark ?: ""),
                    "url" to (item.url ?: "")
                ))
            }
        }
    }

}
