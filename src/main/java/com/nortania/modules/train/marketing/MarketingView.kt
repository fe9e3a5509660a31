/*
 * The marketing screen implements this contract to receive the items it displays.
 */
package com.nortania.modules.train.marketing

import com.nortania.core.construct.mvp.BaseMvpContract

interface MarketingView: BaseMvpContract.IMvpView {

    fun showList(list: List<Any>)

}
