package com.nortania.modules.train.live

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.train.live.model.ShopCarModel

/**
 * View callbacks for the shop car list, its totals, items and errors.
 */
interface LiveChatView : BaseMvpContract.IMvpView {
    fun showShopCarList(data: MutableList<ShopCarModel>?)
    fun showShopCarError(data: Any?)
    fun showShopCarTotal(data: MutableList<*>)
    fun showShopCarItems(items: MutableList<*>)
}
