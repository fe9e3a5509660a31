/*
 * Removes a listener from its manager when the observed lifecycle is destroyed, so both lateinit
 * fields must be set before that event.
 */
package com.nortania.modules.global.scorenotice

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ScoreNoticeBindObserver : LifecycleObserver {

    lateinit var manager: ScoreNoticeManager
    lateinit var listener: ScoreNoticeListener

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unBind() {
        manager.listeners.remove(listener)
    }
}
