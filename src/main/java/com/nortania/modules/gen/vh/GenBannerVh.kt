/*
 * Binds a horizontally inset banner carousel from the presenter's ad list. On bind it feeds the
 * ads to the XBanner with one image layout per page and hands image loading to a shared adapter.
 * That adapter fills each page's image from the ad's image url. A tap on a page routes to that
 * ad's url and fills a describing map from the ad's fields.
 */
package com.nortania.modules.gen.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.nav.SpecialUrlRouter
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadImage
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.sk.R
import com.stx.xhb.androidx.XBanner
import java.util.HashMap

class GenBannerVh(val context: Context, parent: ViewGroup) :
    BaseVh<GenBannerPresenter>(context, parent, R.layout.vh_gen_banner) {
    override fun onBind(data: GenBannerPresenter?, position: Int) {
        // A null presenter and an empty list both return here, so the later `!!` cannot throw; a
        // recycled row then keeps whatever banner it showed before.
        if (data?.adsList.isNullOrEmpty()) return
        // Sets 10dp left and right margins and 0 top and bottom; assigning the params back on the
        // next line is what applies them.
        val lp = containerView.findViewById<XBanner>(R.id.bannerView).layoutParams as ConstraintLayout.LayoutParams
        lp.setMargins(DpiUtil.dp2px(10F), DpiUtil.dp2px(0F), DpiUtil.dp2px(10F), DpiUtil.dp2px(0F))
        containerView.findViewById<XBanner>(R.id.bannerView).layoutParams = lp

        containerView.findViewById<XBanner>(R.id.bannerView).setBannerData(
            R.layout.vh_gen_banner_image,
            data?.adsList!!)
        // The adapter holds no state, so one instance serves every banner row.
        containerView.findViewById<XBanner>(R.id.bannerView).loadImage(BannerImageBinder.Companion.instance)

        // Models that are not CommonAdsResp are ignored, so only ad pages react to taps.
        containerView.findViewById<XBanner>(R.id.bannerView).setOnItemClickListener { banner, model, view, position ->
            (model as? CommonAdsResp)?.let { element ->
                SpecialUrlRouter.route(context, element.url)

                // Describes the clicked banner; the map is not passed on
                val eventExtra = HashMap<String, String>()
                eventExtra["module_name"] = "banner"
                eventExtra["item_type"] = "banner_recommend"
                eventExtra["item_index"] = position.toString()
                // match_id is always empty for banners, and a null mark or url below becomes an
                // empty string.
                eventExtra["match_id"] = ""
                eventExtra["item_id"] = element.mark ?: ""
                eventExtra["url"] = element.url ?: ""
            }
        }
    }

    /**
     * The private constructor leaves the companion's instance as the only one.
     */
    private class BannerImageBinder private constructor() : XBanner.XBannerAdapter {
        companion object {
            val instance = BannerImageBinder()
        }

        override fun loadBanner(banner: XBanner, model: Any?, view: View, position: Int) {
            // A page is left as it is when its model is not an ad or it has no image url;
            // otherwise the image loads with banner_default as its placeholder.
            if (model !is CommonAdsResp) return
            model.imgUrl?.url?.let { url ->
                view.findViewById<WebImageView>(R.id.bannerImg)
                    .loadImage(url, R.mipmap.banner_default)
            }
        }
    }
}
