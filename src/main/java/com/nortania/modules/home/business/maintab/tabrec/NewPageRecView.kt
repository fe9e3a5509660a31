/*
 * Callbacks from the feed presenter: the first page with an optional ad, appended pages, and a
 * subscribe success. A null list means the load failed.
 */
package com.nortania.modules.home.business.maintab.tabrec

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.ads.CommonAdsResp

interface NewPageRecView : BaseMvpContract.IMvpView {
    /**
     * 显示首页
     */
    fun showFirstPage(items: List<Any>?, adsResp: CommonAdsResp?)

    /**
     * 显示下一页
     */
    fun appendPage(items: List<Any>?)

    /**
     * 预约成功
     */
    fun onAppointSuccess()
}
