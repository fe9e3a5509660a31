/*
 * Process-wide singleton that toggles a match's collect state over HTTP and passes the result on
 * to registered observers. Observers register per match id through addObserver, or globally
 * through bindObserver, where the registration ends when the lifecycle owner is destroyed.
 * toggleCollect checks login and sends CollectMatchRequest. On success it notifies observers,
 * calls the callback and shows a toast; on error it reports failure and shows a toast.
 */
package com.nortania.modules.match.business.basket.collect

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException

class MatchBasketCollectManager private constructor() {
    private val observersByKey: HashMap<String, ArrayList<CollectObserver>> = HashMap()
    private val globalObservers: ArrayList<CollectObserver> = ArrayList()

    /**
     * Per-match observers get both onCollectChanged and onKeyChanged, while global observers get
     * only onCollectChanged, so an observer registered both ways hears onCollectChanged twice.
     */
    private fun notifyObservers(matchId: String, state: Int) {
        val observers = observersByKey[matchId]
        if (observers != null) {
            for (observer in observers) {
                observer.onCollectChanged(matchId, state)
                observer.onKeyChanged(matchId, state)
            }
        }
        for (observer in globalObservers) {
            observer.onCollectChanged(matchId, state)
        }
    }

    fun addObserver(matchId: String?, observer: CollectObserver?) {
        if (!matchId.isNullOrEmpty() && observer != null) {
            // Creates and stores the list on first use; lists are never taken out of the map, even
            // after removeObserver empties them.
            val observers = observersByKey[matchId] ?: ArrayList<CollectObserver>().also { observersByKey[matchId] = it }
            if (!observers.contains(observer)) {
                observers.add(observer)
            }
        }
    }

    fun bindObserver(owner: LifecycleOwner, observer: CollectObserver?) {
        // The contains check also ensures that only one lifecycle hook is added per observer.
        if (observer != null && !globalObservers.contains(observer)) {
            globalObservers.add(observer)
            owner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun unBind() {
                    globalObservers.remove(observer)
                }
            })
        }
    }

    fun removeObserver(matchId: String?, observer: CollectObserver?) {
        if (!matchId.isNullOrEmpty() && observer != null) {
            val observers = observersByKey[matchId]
            observers?.remove(observer)
        }
    }

    fun toggleCollect(matchId: String?, state: Int?, callback: BasketCollectCallback?) {
        // A null or empty id or a null state is ignored silently, and the callback is never
        // invoked.
        if (matchId.isNullOrEmpty() || state == null) return
        // A true result from the login check stops the toggle, again without invoking the
        // callback.
        if (UserLoginManager.instance.launchLoginIfNeeded()) {
            return
        }
        HttpClient.getInstance().send(CollectMatchRequest(state, matchId), object : BusinessCallback<Any?>() {
            override fun onSuccess(obj: Any?) {
                // state is the target value sent in the request, e.g. 1 after collecting and 0
                // after cancelling; observers are told before the caller's callback runs.
                notifyObservers(matchId, state)
                callback?.onResult(true, state)
                // Any state other than 1 is reported as a cancellation.
                if (state != 1) {
                    ArenaToast.toast("取消收藏")
                } else {
                    ArenaToast.toast("收藏成功")
                }
            }

            override fun onError(exception: Exception?, businessException: BusinessRequestException?) {
                callback?.onResult(false, state)
                if (state != 1) {
                    ArenaToast.toast("取消收藏失败")
                } else {
                    ArenaToast.toast("收藏失败")
                }
            }
        })
    }

    companion object {
        val instance: MatchBasketCollectManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MatchBasketCollectManager() }
    }
}
