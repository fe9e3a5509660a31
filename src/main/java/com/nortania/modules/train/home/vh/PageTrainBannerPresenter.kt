/*
 * Row item for the training banner. It carries no item data, and the view holder reads the ads
 * list set on it instead; a null or empty list makes the holder skip binding.
 */
package com.nortania.modules.train.home.vh

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.ads.CommonAdsResp

@RenderedViewHolder(PageTrainBannerVh::class)
class PageTrainBannerPresenter : BasePresenter<Any?>(null) {
    var ads: List<CommonAdsResp>? = null
}
