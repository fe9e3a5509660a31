/*
 * Declares view callbacks for reporting a failed refresh or load-more, each given a list.
 */
package com.nortania.modules.train.marketing.page

import com.nortania.core.construct.mvp.BaseMvpContract

interface DetailPageLoadView : BaseMvpContract.IMvpView{


    fun showRefreshFailed(list:List<Any>)

    fun showMoreFailed(list:List<Any>)
}
