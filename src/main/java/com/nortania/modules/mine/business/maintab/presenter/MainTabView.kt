/*
 * Callbacks the presenter calls on the main thread: config with ads first, then user info. Each
 * argument is null when its request failed.
 */
package com.nortania.modules.mine.business.maintab.presenter

import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.service.model.MineConfigModel

interface MainTabView {
    fun onUserInfoLoaded(userInfo: UserBaseInfoModel?)
    fun onConfigLoaded(config: MineConfigModel?, ads: List<CommonAdsResp>?)
}
