/*
 * Feeds banner pages their images: for a CommonAdsResp model with an image URL, it loads that URL
 * into the page's bannerImg view, and it leaves any other model untouched.
 */
package com.nortania.modules.mine.business.maintab.vh

import android.view.View
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.businessbase.view.image.loadImage
import com.nortania.sk.R
import com.stx.xhb.androidx.XBanner

internal object BannerImageLoader : XBanner.XBannerAdapter {
    override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
        if (model is CommonAdsResp) {
            model.imgUrl?.url?.let { path ->
                val iv = view!!.findViewById<WebImageView>(R.id.bannerImg)
                iv.loadImage(path, R.drawable.icon_rec_default)
            }
        }
    }
}
