/*
 * Marks the logged-in user as VIP by setting vip to 1 in the stored base info and saving it back.
 * The callback is never answered.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.nortania.modules.mine.service.UserLoginManager

object VipUpgradeHandler : BridgeHandler {
    override fun handler(data: String?, callback: CallBackFunction) {
        val userInfo = UserLoginManager.instance.baseInfo
        // With no base info, vip is not set and updateBaseInfo receives null.
        userInfo?.vip = 1
        UserLoginManager.instance.updateBaseInfo(userInfo)
    }
}
