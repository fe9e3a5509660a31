/*
 * Keeps a list of listeners for each uid. After the server accepts a block request, it toasts and
 * calls each listener registered for that uid with isBanned true. A failure only toasts the
 * server's message, when there is one.
 */
package com.nortania.modules.community.manager

import com.nortania.core.float_.toast.ArenaToast
import com.nortania.modules.community.model.ShieldAddRequest
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException

/**
 * Blocks users (屏蔽) and tells the listeners registered for that user's uid.
 */
class UserBanManager private constructor() {
    companion object {
        /**
         * Created on first access under a lock.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserBanManager() }
    }

    /**
     * A plain HashMap without synchronization. Lists stay in the map even after all their
     * listeners are removed.
     */
    private val listeners = HashMap<String, MutableList<UserBanListener>>()

    fun addListener(uid: String?, listener: UserBanListener) {
        // A null uid is ignored, so a listener passed with it is never called.
        uid ?: return
        // Adding the same listener twice stores it twice, and it is then notified twice.
        listeners.getOrPut(uid) { mutableListOf() }.add(listener)
    }

    fun removeListener(uid: String?, listener: UserBanListener) {
        uid ?: return
        listeners[uid]?.remove(listener)
    }

    fun blockUser(uid: String?) {
        // A null uid is still sent; since no listener is stored under null, none is notified.
        HttpClient.getInstance().send(ShieldAddRequest(uid), object : BusinessCallback<BaseResponse>() {
            override fun onSuccess(data: BaseResponse?) {
                ArenaToast.toast("屏蔽成功")
                // Iterates over a copy, so a listener can remove itself during the callback
                // without a ConcurrentModificationException.
                listeners[uid]?.toList()?.forEach { it.onBanChanged(uid, true) }
            }

            override fun onError(exception: Exception?, error: BusinessRequestException?) {
                // A null or empty message shows no toast.
                if (error?.msg?.isNotEmpty() == true) ArenaToast.toast(error.msg!!)
            }
        })
    }
}
