/*
 * The callback through which the recommend presenter delivers its row items.
 */
package com.nortania.modules.home.business.maintab.tabrec

import com.nortania.core.construct.mvp.BaseMvpContract

interface RecommendView : BaseMvpContract.IMvpView {
    fun showItems(items : List<Any> );
}
