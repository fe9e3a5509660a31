package com.nortania.modules.mine.business.wallet.vhs

import com.nortania.modules.mine.business.wallet.model.RechargeConfigModel

/**
 * Called with the tapped recharge option and its list position.
 */
interface RechargeConfigClickListener {
    /**
     * 列表中选择回调
     * @param model RechargeConfigModel
     * @param index Int
     */
    fun onConfigSelected(model: RechargeConfigModel?, index: Int)
}
