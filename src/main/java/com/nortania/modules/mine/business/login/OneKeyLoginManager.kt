/*
 * Starts a one-key phone login through the JVerification SDK and hands the outcome to a
 * LoginResultListener as a success flag plus the SDK's content string. Each entry point builds
 * LoginSettings that auto-finish the auth page and attach a page-event listener. It then applies
 * the auth page UI from OneKeyLoginUiConfigs before calling loginAuth with the application
 * context. The activity variant also shows a floating loading dialog on a BaseActivity, and its
 * result listener dismisses that dialog before forwarding the result. Callers reach it through one
 * lazily created shared instance.
 */
package com.nortania.modules.mine.business.login

import android.app.Activity
import android.content.Context

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.VerifyListener

import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.component.application.ApplicationUtil

/**
 * 一键登录管理器
 */
class OneKeyLoginManager {
    /**
     * The passed context is used only to build the UI configs; loginAuth itself always receives
     * the application's global context.
     */
    fun loginWithOneKey(context: Context, listener: LoginResultListener) {
        val loginSettings = LoginSettings()
        loginSettings.setAutoFinish(true)
        loginSettings.setTimeout(3000)
        loginSettings.setAuthPageEventListener(PageEventListener())

        // 设置授权页样式
        JVerificationInterface.setCustomUIWithConfig(OneKeyLoginUiConfigs.getSwitchConfig(context),
            OneKeyLoginUiConfigs.getNavConfig(context))
        // 调用验证
        JVerificationInterface.loginAuth(ApplicationUtil.getGlobalContext(), loginSettings, VerifyResultListener(listener))
    }

    companion object {
        /**
         * SYNCHRONIZED lazy initialisation means concurrent first accesses still create just one
         * manager.
         */
        val instance: OneKeyLoginManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OneKeyLoginManager()
        }
    }

    /**
     * 授权页面事件回调
     */
    internal class PageEventListener : AuthPageEventListener() {
        /**
         * Page events are received but ignored.
         */
        override fun onEvent(cmd: Int, msg: String?) {
        }
    }

    /**
     * 授权结果回调
     */
    internal class VerifyResultListener(val listener: LoginResultListener) : VerifyListener {
        override fun onResult(code: Int, content: String?, operator: String?) {
            // Only code 6000 is reported as success; any other code yields false, with content
            // passed through unchanged and possibly null.
            listener.onResult(code == 6000, content)
        }
    }

    fun loginFromActivity(activity: Activity, cancelable:Boolean, listener: LoginResultListener) {
        // A non-BaseActivity caller gets no loading dialog, and the same type check in
        // ActivityVerifyListener keeps showing and dismissing paired.
        if (activity is BaseActivity) activity.showFloatLoadingDialog()
        val loginSettings = LoginSettings()
        loginSettings.setAutoFinish(true)
        loginSettings.setTimeout(3000)
        loginSettings.setAuthPageEventListener(ActivityPageEventListener())

        // 设置授权页样式
        JVerificationInterface.setCustomUIWithConfig(OneKeyLoginUiConfigs.getLoginConfig(activity, cancelable),
            OneKeyLoginUiConfigs.getLoginConfig(activity, cancelable))
        // 调用验证
        JVerificationInterface.loginAuth(ApplicationUtil.getGlobalContext(), loginSettings, ActivityVerifyListener(activity, listener))
    }

    /**
     * 授权页面事件回调
     */
    internal class ActivityPageEventListener : AuthPageEventListener() {
        override fun onEvent(cmd: Int, msg: String?) {
        }
    }

    /**
     * 授权结果回调
     */
    internal class ActivityVerifyListener(val activity: Activity, val listener: LoginResultListener) : VerifyListener {
        override fun onResult(code: Int, content: String?, operator: String?) {
            // The dialog is dismissed before the listener runs, so it is already gone when the
            // caller reacts to the result.
            if (activity is BaseActivity) activity.dismissFloatLoadingDialog()
            listener.onResult(code == 6000, content)
        }
    }
}
