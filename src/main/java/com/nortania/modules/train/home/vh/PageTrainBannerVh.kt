/*
 * Binds the training page banner. When the presenter has ads, the holder sets the banner margins,
 * feeds the ads to the XBanner with a per-item layout and loads each image through
 * BannerImageLoader. A tap on an ad routes its url through SpecialUrlRouter and then records a
 * marketing_banner_click event with the tapped position, the ad's mark and its url.
 */
package com.nortania.modules.train.home.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import app.nav.SpecialUrlRouter

import app.analytics.EventTracker

import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.businessbase.view.image.loadImage
import com.nortania.sk.R
import com.stx.xhb.androidx.XBanner

import kotlinx.android.synthetic.main.recyclerview_item_banner_layout.view.*
import kotlinx.android.synthetic.main.train_page_item_train_banner.*

class PageTrainBannerVh(val context: Context, parent: ViewGroup) : BaseVh<PageTrainBannerPresenter>(context, parent, R.layout.train_page_item_train_banner) {
    override fun onBind(data: PageTrainBannerPresenter?, position: Int) {
        // Null or empty ads return early, so the banner keeps whatever it showed last.
        data?.ads?.takeIf {
            it.isNotEmpty()
        }?: return

        // The margins are 15dp left and right, 10dp top and 0 bottom. The params are assigned back
        // so the change is applied.
        val bannerParams = bannerView.layoutParams as ConstraintLayout.LayoutParams
        bannerParams.setMargins(DpiUtil.dp2px(15f), DpiUtil.dp2px(10f), DpiUtil.dp2px(15f), 0)
        bannerView.layoutParams = bannerParams
        // The throw cannot run here, because the guard above already returned when ads was null.
        bannerView.setBannerData(R.layout.recyclerview_item_banner_layout, data?.ads ?: throw NullPointerException())
        bannerView.loadImage(BannerImageLoader)
        bannerView.setOnItemClickListener(object: XBanner.OnItemClickListener {
            override fun onItemClick(banner: XBanner?, model: Any?, view: View?, position: Int) {
                // Only CommonAdsResp items are routed and tracked; taps on any other model do
                // nothing.
                if (model is CommonAdsResp) {
                    SpecialUrlRouter.route(context, model.url)

                    val args = HashMap<String, String>()
                    args["module_name"] = "banner"
                    args["item_type"] = "banner_recommend"
                    args["item_index"] = position.toString()
                    args["match_id"] = ""
                    // A missing mark or url is sent as an empty string, so every key appears in
                    // the event.
                    args["item_id"] = (model).mark ?: ""
                    args["url"] = model.url ?: ""
                    EventTracker.instance.trackEventByName("marketing_banner_click", args)
                }
            }
        })
    }

    // Loads each banner's image into its item view
    private object BannerImageLoader:XBanner.XBannerAdapter{
        /**
         * A model that is not an ad, or an ad with no image URL, leaves the view untouched.
         * Otherwise the image loads into bannerImg with default_cover_image passed along.
         */
        override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
            val img = (model as? CommonAdsResp)?.imgUrl?.url ?: return
            view?.bannerImg?.loadImage(img, R.drawable.default_cover_image)
        }

    }
}
