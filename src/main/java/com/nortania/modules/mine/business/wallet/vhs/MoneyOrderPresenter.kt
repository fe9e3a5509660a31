package com.nortania.modules.mine.business.wallet.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.mine.business.wallet.model.MoneyOrderListItemBean

/**
 * @className: MoneyOrderPresenter
 * @packageName: com.nortania.modules.mine.business.wallet.vhs
 */
@RenderedViewHolder(MoneyOrderListItemVh::class)
class MoneyOrderPresenter(item: MoneyOrderListItemBean) :
    BaseSelfRefreshPresenter<MoneyOrderListItemBean>(item) {
}
