/*
 * Presenter for a GenBannerVh row; it carries no item data and holds its ads in adsList.
 */
package com.nortania.modules.gen.vh

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.ads.CommonAdsResp

@RenderedViewHolder(GenBannerVh::class)
class GenBannerPresenter : BasePresenter<Any>(null) {
  var adsList: List<CommonAdsResp>? = null
}
