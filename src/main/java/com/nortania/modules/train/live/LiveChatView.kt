package com.nortania.modules.train.live

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.train.live.model.LiveBasicModel
import com.nortania.modules.train.live.model.ShopCarModel

/**
 * View callbacks for the shop car list, the loaded, older and new chat messages and the room info.
 */
interface LiveChatView : BaseMvpContract.IMvpView {
    fun onShopCarLoaded(shopList: List<ShopCarModel>?)
    fun onMessagesLoaded(list: List<Any>)
    fun onHistoryLoaded(list: List<Any>)
    fun onPendingMessage(presenter: Any?)
    fun updateLiveInfo(liveInfo: LiveBasicModel?)
}
