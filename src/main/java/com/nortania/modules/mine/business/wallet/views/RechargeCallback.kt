/*
 * Receives the recharge dialog, whether WX was chosen, and the recharge configuration.
 */
package com.nortania.modules.mine.business.wallet.views

import android.app.Dialog
import com.nortania.modules.mine.business.wallet.model.RechargeConfigModel

/**
 * 支付相关回调
 */
interface RechargeCallback {

    fun onRechargeConfirmed(dialog:Dialog,isWx:Boolean, config: RechargeConfigModel)
}
