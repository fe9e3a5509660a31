/*
 * Holds one CommonAdsResp for ScreenWidthAdVh, with a click callback that receives that same
 * response.
 */
package com.nortania.modules.businesscommon.ads

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(ScreenWidthAdVh::class)
class ScreenWidthAdPresenter(resp: CommonAdsResp, val onClick:(CommonAdsResp) -> Unit): BaseSelfRefreshPresenter<CommonAdsResp>(resp) {
}
