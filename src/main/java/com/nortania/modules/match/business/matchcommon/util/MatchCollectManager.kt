/*
 * Holds one shared manager with an Int-to-list map and a list of collect listeners. Its nested
 * lifecycle observer removes a listener from that list when the owning lifecycle reaches
 * ON_DESTROY.
 */
package com.nortania.modules.match.business.matchcommon.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class MatchCollectManager private constructor() {

    private val filter = HashMap<Int, List<Int>>()
    private val listeners = ArrayList<MatchCollectListener>()

    /**
     * Removes the listener from the manager once its lifecycle owner is destroyed.
     */
    private class MatchCollectLifecycleObserver: LifecycleObserver {

        // Both lateinit fields must be assigned before ON_DESTROY fires; otherwise unBind throws.
        lateinit var manager: MatchCollectManager
        lateinit var listener: MatchCollectListener

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun unBind() {
            manager.listeners.remove(listener)
        }
    }

    companion object {

        val instance: MatchCollectManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MatchCollectManager() }
    }
}
