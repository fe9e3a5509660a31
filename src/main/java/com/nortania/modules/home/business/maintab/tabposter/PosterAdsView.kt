/*
 * Contract through which the ads presenter delivers ads, getting null when the request fails.
 */
package com.nortania.modules.home.business.maintab.tabposter

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.ads.CommonAdsResp

interface PosterAdsView : BaseMvpContract.IMvpView {
    fun onAdsLoaded(data: List<CommonAdsResp?>?)
}
