/*
 * Loads startup data for the main tab screen. attachView must be called before loadInitialData for
 * any result to reach the screen. loadInitialData sends five independent requests, and each one
 * stores its result in AppBaseInfoManager, forwards it to the attached MainTabView, or both.
 * onDestroy clears the view, and every callback that touches the view uses a null-safe call, so
 * responses that arrive afterwards never reach the screen.
 */
package com.nortania.modules.main.business.maintab.contract

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.main.service.model.ConfigIndexRequest
import com.nortania.modules.main.service.model.PopupRequest
import com.nortania.modules.main.service.model.PopupResp
import com.nortania.modules.main.service.model.StartAppVersionResp
import com.nortania.modules.main.service.model.StartConfigResp
import com.nortania.modules.main.service.model.VersionInfoRequest
import com.nortania.modules.platform.mqtt.MqttConfig
import com.nortania.modules.platform.mqtt.MqttConfigRequest
import com.nortania.modules.platform.mqtt.MqttManager
import com.nortania.modules.train.marketing.model.VipBoxRequest
import com.nortania.modules.train.marketing.model.VipDialogModel
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException

class MainTabPresenter : BaseMvpContract.IMvpPresenter {

    /**
     * Null until attachView is called, and null again after onDestroy.
     */
    private var view: MainTabView? = null

    fun attachView(view: MainTabView) {
        this.view = view
    }

    override fun onDestroy() {
        this.view = null
    }

    fun loadInitialData() {

        //配置信息
        HttpClient.getInstance().send(ConfigIndexRequest(), object : BusinessCallback<StartConfigResp?>() {
            override fun onSuccess(resp: StartConfigResp?) {
                // The config is stored before the view is notified, so it is already set when
                // onStartConfig runs; a null resp is stored and forwarded as well.
                AppBaseInfoManager.instance.setConfig(resp)
                view?.onStartConfig(resp)
            }

            // A failed request leaves the stored config unchanged and does not call the view.
            override fun onError(e: Exception?, businessException: BusinessRequestException?) {
            }
        })

        //各种信息
        HttpClient.getInstance().send(VersionInfoRequest(), object : BusinessCallback<StartAppVersionResp?>() {
            override fun onSuccess(resp: StartAppVersionResp?) {
                // Stored first because onAppVersion passes no response to the view.
                AppBaseInfoManager.instance.setAppVersion(resp)
                view?.onAppVersion()
            }

            override fun onError(e: Exception?, businessException: BusinessRequestException?) {
            }
        })

        // The popup response is forwarded as it is, possibly null, and is not stored.
        HttpClient.getInstance().send(PopupRequest(1), object : BusinessCallback<PopupResp?>() {
            override fun onSuccess(resp: PopupResp?) {
                view?.onPopup(resp)
            }

            override fun onError(e: Exception?, businessException: BusinessRequestException?) {
            }
        })

        // mqtt配置
        HttpClient.getInstance().send(MqttConfigRequest(MqttManager.instance.getDeviceId()), object : BusinessCallback<MqttConfig>() {
            override fun onSuccess(config: MqttConfig?) {
                // Forwarded only when the password and port are both non-empty; a null config or a
                // port of "" is dropped silently, so onMqttConfig never receives null.
                if (config != null && !config.password.isNullOrEmpty() && !config.port.isNullOrEmpty()) {
                    view?.onMqttConfig(config)
                }
            }

            override fun onError(e: Exception?, businessException: BusinessRequestException?) {
            }
        })

        //vip入口配置
        HttpClient.getInstance().send(VipBoxRequest(), VipDialogCallback())

    }

    /**
     * A nested class, not an inner one, so it holds no presenter reference; it only stores the
     * model, possibly null, and never calls the view.
     */
    class VipDialogCallback : BusinessCallback<VipDialogModel?>() {
        override fun onSuccess(model: VipDialogModel?) {
            AppBaseInfoManager.instance.setVipDialog(model)
        }

        override fun onError(e: Exception?, businessException: BusinessRequestException?) {
        }
    }
}
