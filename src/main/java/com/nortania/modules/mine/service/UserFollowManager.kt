/*
 * Sends follow and unfollow requests and passes each successful result to listeners registered for
 * the target uid. bindListener removes its listener when the owner is destroyed, but callers of
 * addListener must remove their own. followTarget and setFollowState follow the same path. They
 * return on missing input and open the login screen when signed out. Otherwise they send the
 * request and, on success, notify listeners and the optional callback and show a toast. Listeners
 * stored under "all" hear every change.
 */
package com.nortania.modules.mine.service

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.service.model.PlanFollowRequest
import com.nortania.modules.mine.service.model.TeacherFollowRequest
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R

/**
 * 用户关注管理类：统一维护用户关注状态的回调，并同步到各监听方
 */
class UserFollowManager private constructor() {
    /**
     * Keyed by target uid or by "all". No list holds the same listener twice, and a list stays in
     * the map after it becomes empty.
     */
    private val listeners = HashMap<String, ArrayList<FollowChangeListener>>()

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserFollowManager()
        }
    }

    /**
     * Registers now and removes the same uid and listener pair at ON_DESTROY. A null or blank uid,
     * or a null listener, makes both steps do nothing.
     */
    fun bindListener(owner: LifecycleOwner, uid: String?, listener: FollowChangeListener?) {
        addListener(uid, listener)
        owner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun unBind() {
                removeListener(uid, listener)
            }
        })
    }

    fun addListener(uid: String?, listener: FollowChangeListener?) {
        if (uid.isNullOrBlank()) return
        if (listener == null) return
        var listeners = listeners[uid]
        if (listeners == null) {
            listeners = ArrayList()
            this.listeners[uid] = listeners
        }
        // Adding one listener twice for the same uid keeps a single entry, so one removal is
        // enough.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(uid: String?, listener: FollowChangeListener?) {
        if (uid.isNullOrBlank()) return
        if (listener == null) return
        val listeners = listeners[uid] ?: return
        listeners.remove(listener)
    }

    private fun dispatchToListeners(uid: String, followState: Int) {
        // A listener registered under both the uid and "all" is called twice for one change.
        listeners[uid]?.forEach { it.onFollowChanged(uid, followState) }
        // 注册在 "all" 下的监听方接收所有关注变化
        listeners["all"]?.forEach { it.onFollowChanged(uid, followState) }
    }

    /**
     * 关注/取消关注，成功后通知监听方并提示；未登录时跳转登录
     */
    fun followTarget(merUid: String?, followState: Int?, callback: FollowResultCallback? = null) {
        // Returns silently when the uid is null or empty or the state is null, and callback is not
        // invoked.
        if (TextUtils.isEmpty(merUid) || followState == null) {
            return
        }
        // When the user is signed out, the login screen opens and callback is not called.
        if (!UserLoginManager.instance.isLoggedIn()) {
            UserLoginActivity.startFromContext()
            return
        }
        PlanFollowRequest(followState, merUid!!).let { request ->
            HttpClient.getInstance().send(request, object : BusinessCallback<Any?>() {
                override fun onSuccess(d: Any?) {
                    // On success, listeners run first, then callback, then a toast whose text
                    // comes from the request.
                    dispatchToListeners(merUid, followState)
                    callback?.onResult(true, followState)
                    ArenaToast.toast(request.getActionLabel(true))
                }

                override fun onError(e: Exception?, business: BusinessRequestException?) {
                    // On failure, listeners hear nothing, and callback gets false along with the
                    // requested state.
                    callback?.onResult(false, followState)
                    ArenaToast.toast(ApplicationUtil.getGlobalContext()?.getString(R.string.net_normal_error_tip))
                }
            })
        }
    }

    /**
     * 设置关注状态（1 为关注），成功后提示并通知监听方；未登录时跳转登录
     */
    fun setFollowState(teacherId: String?, followState: Int?, callback: FollowResultCallback?) {
        if (TextUtils.isEmpty(teacherId) || followState == null) {
            return
        }
        if (!UserLoginManager.instance.isLoggedIn()) {
            UserLoginActivity.startFromContext()
            return
        }
        TeacherFollowRequest(followState, teacherId).let { request ->
            HttpClient.getInstance().send(request, object : BusinessCallback<Any?>() {
                override fun onSuccess(d: Any?) {
                    // Only 1 counts as following for the toast text. Any other value shows the
                    // unfollow message.
                    if (followState == 1) {
                        ArenaToast.toast("关注成功")
                    } else {
                        ArenaToast.toast("取消关注成功")
                    }
                    // Here the toast comes before listeners and callback, the reverse of
                    // followTarget.
                    dispatchToListeners(teacherId!!, followState)
                    callback?.onResult(true, followState)
                }

                override fun onError(e: Exception?, business: BusinessRequestException?) {
                    callback?.onResult(false, followState)
                    ArenaToast.toast(ApplicationUtil.getGlobalContext()?.getString(R.string.net_normal_error_tip))
                }
            })
        }
    }
}
