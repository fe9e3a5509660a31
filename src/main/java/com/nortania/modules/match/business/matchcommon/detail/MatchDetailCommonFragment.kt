/*
 * Base fragment that holds back subclass content setup until the feature switch state is known.
 * initAfterCreate is final. If the switch manager is already loaded, it reads the flag and calls
 * initContent at once. Otherwise it shows loading and requests the switches over HTTP, then builds
 * content in onFinish2 unless the fragment is in an unsafe state. Subclasses read the flag through
 * isFeatureSwitchOn.
 */
package com.nortania.modules.match.business.matchcommon.detail

import android.os.Bundle
import android.view.View
import com.nortania.modules.businessbase.event.BaseEventParentViewPagerFragment
import com.nortania.modules.main.service.manager.AppFeatureSwitchManager
import com.nortania.modules.main.service.manager.AppFeatureSwitchResp
import com.nortania.modules.main.service.manager.AppVersionInfoRequest
import com.nortania.network.client.HttpClient
import com.nortania.network.request.BaseRequest
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException

/**
 * 比赛详情
 * */

abstract class MatchDetailCommonFragment : BaseEventParentViewPagerFragment() {

    /**功能开关**/
    private var featureSwitchEnabled = true

    /**加载功能开关**/
    private fun loadFeatureSwitch() {
        // Copies the manager's current flag; until this runs, featureSwitchEnabled keeps its
        // default of true.
        featureSwitchEnabled = AppFeatureSwitchManager.instance.isEnabled()

    }

    /**是否启用功能**/
    protected fun isFeatureSwitchOn(): Boolean = featureSwitchEnabled

    final override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {

        if (AppFeatureSwitchManager.instance.isLoaded()) {
            loadFeatureSwitch()
            initContent(contentView, savedInstanceState)
        } else {
            showLoading()
            //拉取远程配置
            val request: BaseRequest = AppVersionInfoRequest()
            // Tagging the request with this fragment lets onDestroy cancel it through
            // HttpClient.cancel(this).
            request.setTag(this)
            HttpClient.getInstance()
                .send(request, object : BusinessCallback<AppFeatureSwitchResp>() {
                    override fun onSuccess(data: AppFeatureSwitchResp?) {
                        AppFeatureSwitchManager.instance.applySwitches(data)
                    }

                    override fun onError(
                        e: Exception?,
                        businessException: BusinessRequestException?
                    ) {
                        // On error, applySwitches receives null, so the manager gets a result on
                        // either outcome.
                        AppFeatureSwitchManager.instance.applySwitches(null)
                    }

                    override fun onFinish2() {
                        super.onFinish2()
                        // Returns before dismissing loading or building content when
                        // isUnSafeState() reports true.
                        if (isUnSafeState()) {
                            return
                        }

                        dismissLoading()
                        loadFeatureSwitch()
                        //页面UI 展示编排
                        initContent(contentView, savedInstanceState)
                    }

                })
        }
    }

    /**
     * Subclasses build their UI here instead of overriding initAfterCreate; both call paths load
     * the switch flag just before calling it.
     */
    abstract fun initContent(contentView: View, savedInstanceState: Bundle?)


    override fun onDestroy() {
        // Cancels any switch request still tagged with this fragment before the base teardown
        // runs.
        HttpClient.getInstance().cancel(this)
        super.onDestroy()
    }
}
