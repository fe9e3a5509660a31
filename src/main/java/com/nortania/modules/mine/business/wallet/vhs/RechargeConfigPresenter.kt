/*
 * Pairs a recharge option with its click listener and an Int itemData that holds the selected
 * index. selectItem stores the index and calls refreshSelf, so RechargeConfigItemVh rebinds and
 * compares it with its position.
 */
package com.nortania.modules.mine.business.wallet.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.mine.business.wallet.model.RechargeConfigModel

/**
 * @className: RechargeConfigPresenter
 * @packageName: com.nortania.modules.mine.business.wallet.vhs
 */
@RenderedViewHolder(RechargeConfigItemVh::class)
class RechargeConfigPresenter(val model: RechargeConfigModel, item: Int?, val listener: RechargeConfigClickListener?) :
    BaseSelfRefreshPresenter<Int>(item){

    fun selectItem(index: Int) {
        this.itemData = index
        refreshSelf()
    }
}
