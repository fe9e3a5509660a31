/*
 * Self-refreshing item wrapping a CommonAdsResp for UpdateAdItemVh, with an optional highlight
 * flag.
 */
package com.nortania.modules.businesscommon.ads

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(UpdateAdItemVh::class)
class UpdateAdPresenter(resp: CommonAdsResp, val highlighted: Boolean? = false) : BaseSelfRefreshPresenter<CommonAdsResp>(resp) {
    /**
     * Set after construction; UpdateAdItemVh calls it on click and close.
     */
    var listener: AdActionListener? = null
}
