/*
 * Keeps the signed-in user's token and profile both in memory and in a preferences store, and
 * reloads them when the singleton is first created. login, logout, resetSession and updateBaseInfo
 * change that state under the instance lock. They post observer notifications to the main looper,
 * so observers run later on the main thread. The uid, loginToken and tokenString getters return
 * null whenever the user is signed out, whatever is cached. The launch helpers open the login
 * screen only when the user is signed out.
 */
package com.nortania.modules.mine.service

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.sp.PreferencesUtil
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.login.model.UserExCountInfoModel
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.platform.push.manager.PushSettingManager

/*用户登录状态的管理类：
1.存取用户信息
2.提供登录状态变更路由
3.登录逻辑管理（内部的参数、用户信息等封装在这）
* */
class UserLoginManager private constructor() {
    /**
     * A plain list: a listener added twice is notified twice and needs two removals.
     */
    private val observers: ArrayList<UserLoginListener> = ArrayList()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val preferences: PreferencesUtil = PreferencesUtil.newInstance("UserLoginManager")
    private var loggedIn = false
    private var token: UserTokenModel? = null
    var baseInfo: UserBaseInfoModel? = null
        private set

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserLoginManager()
        }
    }

    init {
        loadFromPreferences()
    }

    private fun clearLoginData() {
        loggedIn = false
        token = null
        preferences.remove("user_token")
        baseInfo = null
        preferences.remove("user_info_base")
        preferences.remove("user_info_count")
    }

    @Synchronized
    fun updateBaseInfo(info: UserBaseInfoModel?) {
        baseInfo = info
        preferences.saveObjectAsJson("user_info_base", info)
        // Observers get the value even when it is null, and no login check is made.
        notifyBaseInfoChanged(baseInfo)
    }

    @Synchronized
    fun login(tokenModel: UserTokenModel?) {
        // A null token changes nothing and triggers no notification or push update.
        if (tokenModel == null) {
            return
        }
        loggedIn = true
        token = tokenModel
        preferences.saveObjectAsJson("user_token", token)
        notifyLoginStateChanged(loggedIn)
        PushSettingManager.instance.updatePushStatusRemote(true)
    }

    @Synchronized
    fun logout() {
        // Notifies observers even when nobody was logged in. resetSession notifies only when
        // loggedIn was true.
        notifyLoginStateChanged(false)
        clearLoginData()
        PushSettingManager.instance.updatePushStatusRemote(false)
    }

    /**
     * Returns true when the login screen was launched, meaning the caller should stop. isRest is
     * passed through unchanged.
     */
    fun launchLoginIfNeeded(isRest: Boolean? = true): Boolean {
        if (!isLoggedIn()) {
            UserLoginActivity.startFromContext(isRest)
            return true
        }
        return false
    }

    fun launchLoginForResult(fragment: BaseFragment?, requestCode: Int): Boolean {
        if (!isLoggedIn()) {
            UserLoginActivity.startForResult(fragment, requestCode)
            return true
        }
        return false
    }

    @Synchronized
    fun resetSession() {
        if (loggedIn) {
            notifyLoginStateChanged(false)
        }
        // Clears the stored session without touching the remote push setting, unlike logout.
        clearLoginData()
    }

    private fun loadFromPreferences() {
        token = preferences.getObjectFromJson("user_token", UserTokenModel::class.java)
        // Login state at startup depends only on whether a token could be read back.
        loggedIn = token != null
        baseInfo = preferences.getObjectFromJson("user_info_base", UserBaseInfoModel::class.java)
        preferences.getObjectFromJson("user_info_count", UserExCountInfoModel::class.java)
    }

    private fun notifyLoginStateChanged(loggedIn: Boolean) {
        // Delivery waits for the main looper, so when logout runs on the main thread, observers
        // see data that is already cleared.
        mainHandler.post {
            for (observer in observers) {
                observer.onLoginStateChanged(loggedIn)
            }
        }
    }

    private fun notifyBaseInfoChanged(info: UserBaseInfoModel?) {
        mainHandler.post {
            for (observer in observers) {
                observer.onBaseInfoChanged(info)
            }
        }
    }

    fun bindObserver(owner: LifecycleOwner, listener: UserLoginListener) {
        observers.add(listener)
        owner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun unBind() {
                observers.remove(listener)
            }
        })
    }

    fun removeObserver(listener: UserLoginListener) {
        observers.remove(listener)
    }

    fun addObserver(listener: UserLoginListener) {
        observers.add(listener)
    }

    fun savePhoneInfo(area: Int, num: String) {
        preferences.saveParam("phone_area", area)
        preferences.saveParam("phone_num", num)
    }

    val phoneInfo: Pair<Int, String>
        get() {
            // Defaults to area 86 and an empty number when nothing was saved.
            val area = preferences.getNormalType("phone_area", Int::class.java, 86) ?: 86
            val number = preferences.getNormalType("phone_num", String::class.java, "") ?: ""
            return Pair(area, number)
        }

    @get:Synchronized
    val uid: String?
        get() {
            if (isLoggedIn()) {
                // A logged-in user with no cached profile still yields null.
                return baseInfo?.uid
            }
            return null
        }

    fun isCurrentUser(uid: String?): Boolean {
        val currentUid = this.uid
        // A null uid never matches, so isNotCurrentUser(null) is true.
        return currentUid != null && currentUid == uid
    }

    fun isNotCurrentUser(uid: String?): Boolean {
        return !isCurrentUser(uid)
    }

    @Synchronized
    fun isLoggedIn(): Boolean {
        return loggedIn
    }

    @Synchronized
    fun isMerchant(): Boolean {
        // A user is a merchant only when is_apply_merchant equals the string "3".
        return baseInfo?.is_apply_merchant == "3"
    }

    fun isPhoneBound(): Boolean? {
        if (!isLoggedIn()) {
            return null
        }
        // Returns null when signed out, false when the profile or its flag is missing, and
        // otherwise the flag.
        return baseInfo?.boundPhone ?: false
    }

    @get:Synchronized
    val loginToken: UserTokenModel?
        get() {
            if (isLoggedIn()) {
                return token
            }
            return null
        }

    @get:Synchronized
    val tokenString: String?
        get() {
            if (isLoggedIn()) {
                return token?.genTokenStr()
            }
            return null
        }


}
