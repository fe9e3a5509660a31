/*
 * Callbacks that MainTabPresenter calls with startup results. onMqttConfig takes a non-null config
 * because the presenter filters out incomplete ones, while onStartConfig and onPopup may receive
 * null.
 */
package com.nortania.modules.main.business.maintab.contract

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.main.service.model.PopupResp
import com.nortania.modules.main.service.model.StartConfigResp
import com.nortania.modules.platform.mqtt.MqttConfig

interface MainTabView : BaseMvpContract.IMvpView {
    fun onMqttConfig(config: MqttConfig)

    fun onAppVersion()

    fun onStartConfig(config: StartConfigResp?)

    fun onPopup(popup: PopupResp?)
}
