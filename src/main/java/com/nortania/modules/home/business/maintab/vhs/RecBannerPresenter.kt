/*
 * Binds to PageRecBannerVh with null base data; its ad list is held in the mutable ads field, null
 * until assigned.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.ads.CommonAdsResp

@RenderedViewHolder(value = PageRecBannerVh::class)
class RecBannerPresenter : BasePresenter<Any>(null) {
   var ads: List<CommonAdsResp>? = null
}
