/*
 * delegate stores the callback and registers the singleton with the application. startedCount
 * rises on each start and falls on each stop; onForeground fires on the change from 0 to 1, and
 * onBackground on the change from 1 to 0. currentActivity is held weakly, set on create and on
 * resume, and cleared when that same activity is destroyed.
 */
package com.nortania.core.component.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Follows the activities of the app: which one is on top, how many are started (the app is in
 * the foreground while any is) and how many are alive.
 */
class GlobalActivityMonitorDelegate private constructor() : Application.ActivityLifecycleCallbacks {

    interface GlobalActivityMonitorCallback {
        fun onForeground()
        fun onBackground()
    }

    private var callback: GlobalActivityMonitorCallback? = null
    private var currentRef: WeakReference<Activity>? = null
    private var startedCount = 0
    /**
     * Activities created minus activities destroyed.
     */
    internal var aliveCount = 0
        private set

    val currentActivity: Activity?
        get() = currentRef?.get()

    fun delegate(application: Application, callback: GlobalActivityMonitorCallback?) {
        this.callback = callback
        // Unregistering first means a second delegate call does not count each lifecycle event
        // twice.
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    fun hasActiveActivity(): Boolean = startedCount > 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        aliveCount++
        currentRef = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) {
            callback?.onForeground()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount == 0) {
            callback?.onBackground()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        aliveCount--
        if (currentRef?.get() === activity) {
            currentRef = null
        }
    }

    companion object {
        private val instance = GlobalActivityMonitorDelegate()

        @JvmStatic
        fun getInstance(): GlobalActivityMonitorDelegate = instance
    }
}
