/*
 * Fills each XBanner page: when the model is a CommonAdsResp with an image URL, it loads that URL
 * into the page's bannerImg view, passing default_picture_icon along with it.
 */
package com.nortania.modules.community.page

import android.view.View
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadImage
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.sk.R
import com.stx.xhb.androidx.XBanner

object BannerImageLoader : XBanner.XBannerAdapter {
    override fun loadBanner(banner: XBanner?, model: Any?, view: View, position: Int) {
        // If the model is any other type, or the URL is missing, the page is left as it was.
        val url = (model as? CommonAdsResp)?.imgUrl?.url
        if (url != null) {
            val coverImg = view.findViewById<WebImageView>(R.id.bannerImg)
            coverImg.loadImage(url, R.mipmap.default_picture_icon)
        }
    }
}
