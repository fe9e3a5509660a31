/*
 * Singleton that sends collect or cancel requests for a match and broadcasts the result. Listeners
 * are either keyed by match id and removed by hand, or tied to a LifecycleOwner and dropped on its
 * destroy. After a successful request, keyed listeners for that id hear first, then every
 * lifecycle listener, and only then the caller's callback and a toast.
 */
package com.nortania.modules.match.business.soccer.collect

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException

class MatchSoccerCollectManager private constructor() {
    /**
     * Keyed by match id. Each list holds a given listener at most once.
     */
    private val keyedListeners = HashMap<String, ArrayList<OnCollectChangeListener>>()
    private val lifecycleListeners = ArrayList<OnCollectChangeListener>()

    fun addKeyedListener(key: String?, listener: OnCollectChangeListener?) {
        if (TextUtils.isEmpty(key) || listener == null) return
        val listeners = keyedListeners[key]
        if (listeners == null) {
            val temp = ArrayList<OnCollectChangeListener>()
            temp.add(listener)
            keyedListeners[key!!] = temp
        } else if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun bindListener(owner: LifecycleOwner, listener: OnCollectChangeListener?) {
        if (listener == null) return
        // Binding a listener that is already bound adds no second observer, so it is removed only
        // by the owner it was first bound to.
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener)
            owner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun unBind() {
                    lifecycleListeners.remove(listener)
                }
            })

        }
    }

    private fun notifyListeners(key: String, state: Int) {
        val listeners = keyedListeners[key]
        if (listeners != null) {
            // Keyed listeners get both callbacks. Lifecycle listeners below get only
            // onCollectChanged, and they get it for every match id.
            for (keyedListener in listeners) {
                keyedListener.onCollectChanged(key, state)
                keyedListener.onKeyedCollectChanged(key, state)
            }
        }

        for (listener in lifecycleListeners) {
            listener.onCollectChanged(key, state)
        }
    }

    fun removeKeyedListener(key: String?, listener: OnCollectChangeListener?) {
        if (TextUtils.isEmpty(key) || listener == null) return;
        val listeners = keyedListeners[key]
        // The list stays in the map even after its last listener is removed.
        listeners?.remove(listener)
    }

    /**
     * @param type 0取消收藏  1收藏
     */
    fun toggleCollect(
        matchId: String?,
        type: Int?,
        callback: CollectCallback?
    ) {
        // Nothing is sent for an empty id or a null type, or when launchLoginIfNeeded returns
        // true.
        if (TextUtils.isEmpty(matchId) || type == null) return

        if (UserLoginManager.instance.launchLoginIfNeeded()) return


        HttpClient.getInstance().send(CollectMatchRequest(type, matchId), object :
            BusinessCallback<Any>() {
            override fun onSuccess(t: Any?) {
                // The state given to listeners is the request type itself.
                notifyListeners(matchId!!, type!!)
                callback?.onCollectResult(true, type)
                if (type != 1)
                    ArenaToast.toast("取消收藏")
                else
                    ArenaToast.toast("收藏成功")

            }

            override fun onError(e: Exception?, e1: BusinessRequestException?) {
                // A failure notifies no listeners. Only the callback and a toast report it.
                callback?.onCollectResult(false, type)
                if (type != 1)
                    ArenaToast.toast("取消收藏失败")
                else
                    ArenaToast.toast("收藏失败")
            }
        })
    }

    companion object {
        /**
         * Created on first access, with synchronized initialisation.
         */
        val instance: MatchSoccerCollectManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MatchSoccerCollectManager()
        }

    }
}
