/*
 * Controls JPush delivery and keeps the user's push choices in the "AppPushStateManager"
 * preferences store. Public setters fetch the application context through AppUtils, apply the
 * change to the JPush SDK and then persist it; they do nothing when no context is available.
 * initPush starts the SDK and re-applies the saved enabled flag. The two goal flags are cached in
 * memory after their first read, while the enabled and always flags are read from preferences on
 * every call; all four default to true.
 */
package com.nortania.modules.platform.push.manager

import android.content.Context
import android.util.Log
import cn.jpush.android.api.JPushInterface
import com.jeremyliao.liveeventbus.utils.AppUtils
import com.nortania.core.global.BuildInfoState
import com.nortania.core.sp.PreferencesUtil
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.xiaomi.mipush.sdk.MiPushClient
import java.util.TreeSet

class PushSettingManager private constructor() {
    companion object {

        val instance: PushSettingManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PushSettingManager()
        }
    }

    /**
     * Null means not yet loaded; the getters fill these from preferences once, and the setters
     * keep the cache and the store in step.
     */
    private var goalPushTipNew: Boolean? = null
    private var goalPushNew: Boolean? = null
    /**
     * If this is null, reads fall back to true and saves are skipped.
     */
    private val preferences: PreferencesUtil? = PreferencesUtil.newInstance("AppPushStateManager")

    private fun resumePush(c: Context) {
        JPushInterface.resumePush(c)
    }

    private fun setPushTimeRange(c: Context, all: Boolean) {
        // Push is resumed first, so choosing a time window also turns delivery back on.
        resumePush(c)
        if (all) {
            JPushInterface.setPushTime(c, null, 0, 24)
        } else {
            // Days 0 through 6, seven in all, with hours 8 to 23 form the limited window; the
            // all-day case passes no day set and hours 0 to 24.
            val weekDay = TreeSet<Int>()
            for (i in 0..6) {
                weekDay.add(i)
            }
            JPushInterface.setPushTime(c, weekDay, 8, 23)
        }
    }

    private fun stopPush(c: Context) {
        JPushInterface.stopPush(c)
    }

    private fun saveAlwaysPush(alwaysEnabled: Boolean) {
        preferences?.saveParam("key_always", alwaysEnabled)
    }

    private fun savePushEnabled(pushEnabled: Boolean) {
        preferences?.saveParam("key_push", pushEnabled)
    }

    fun isGoalPushTipNew(): Boolean {
        if (goalPushTipNew == null) {
            goalPushTipNew =
                preferences?.getNormalType("key_goal_push_tip_new", Boolean::class.java, true)
            // Covers a null preferences store, where the safe call yields null instead of the
            // default.
            goalPushTipNew = goalPushTipNew ?: true
        }
        return goalPushTipNew!!
    }

    fun getRegistrationId(): String? {
        val context = AppUtils.getApp()
        return if (context != null) JPushInterface.getRegistrationID(context) else null
    }


    fun isPushEnabled(): Boolean = preferences?.getNormalType("key_push", Boolean::class.java, true) ?: true

    @JvmOverloads
    fun initPush(context: Context? = null) {
        if (context == null) {
            return
        }
        // Debug mode follows the build type, and the SDK's crash handler is turned off right after
        // init.
        JPushInterface.setDebugMode(BuildInfoState.isDebug())
        JPushInterface.init(context)
        JPushInterface.stopCrashHandler(context)
        // Restores the state last saved by enablePush or disablePush; with nothing saved, push is
        // resumed.
        if (isPushEnabled()) {
            resumePush(context)
        } else {
            stopPush(context)
        }
        if (BuildInfoState.isDebug()) {
            Log.i(
                "PushSettingManager",
                "jpushId:${JPushInterface.getRegistrationID(context)}" + " xiaomiId ${MiPushClient.getRegId(context)}"
            )
        }
    }

    fun isAlwaysPush(): Boolean = preferences?.getNormalType("key_always", Boolean::class.java, true) ?: true

    fun isGoalPushNew(): Boolean {
        if (goalPushNew == null) {
            goalPushNew = preferences?.getNormalType("key_goal_push_new", Boolean::class.java, true)
            goalPushNew = goalPushNew ?: true
        }
        return goalPushNew!!
    }

    fun enablePush() {
        val context = AppUtils.getApp()
        if (context != null) {
            resumePush(context)
            savePushEnabled(true)
        }
    }

    fun setGoalPushTipNew(isNew: Boolean) {
        goalPushTipNew = isNew
        preferences?.saveParam("key_goal_push_tip_new", isNew)
    }

    fun setGoalPushNew(isNew: Boolean) {
        goalPushNew = isNew
        preferences?.saveParam("key_goal_push_new", isNew)
    }

    fun setAlwaysPush(b: Boolean) {
        val context = AppUtils.getApp()
        if (context != null) {
            setPushTimeRange(context, b)
            saveAlwaysPush(b)
        }
    }

    fun disablePush() {
        val context = AppUtils.getApp()
        if (context != null) {
            stopPush(context)
            savePushEnabled(false)
        }
    }

    fun updatePushStatusRemote(push: Boolean) {
        val t = getRegistrationId()
        // No request is sent until JPush has a registration id, or when no application context
        // exists.
        if (t != null) {
            val request = PushUnregisterRequest(push, t)
            HttpClient.getInstance().send(request, object : BusinessCallback<Any>() {
                override fun onSuccess(result: Any?) {
                }

                override fun onError(e: Exception?, businessException: BusinessRequestException?) {
                }
            })
        }
    }


}
