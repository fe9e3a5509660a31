/*
 * A process-wide singleton that fans publish events out to registered callbacks on the main
 * thread. uiHandler reads each message's what code and calls the matching method on every entry in
 * listeners. An ArticlePublishObserver added to a lifecycle drops its callback when that lifecycle
 * is destroyed. Creating the instance also starts a dedicated HandlerThread, whose looper backs
 * workerHandler.
 */
package com.nortania.modules.businesscommon.article.publish.util.publishmanager

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import java.util.LinkedList

class ArticlePublishManager private constructor() {
    /**
     * Both manager and callback must be assigned before ON_DESTROY fires. Otherwise unBind throws
     * UninitializedPropertyAccessException.
     */
    class ArticlePublishObserver : LifecycleObserver {
        lateinit var manager: ArticlePublishManager
        lateinit var callback: ArticlePublishCallback

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun unBind() {
            manager.listeners.remove(callback)
        }
    }

    /**
     * An unsynchronized ArrayList that uiHandler iterates on the main looper. A change made from
     * another thread during that loop could throw ConcurrentModificationException.
     */
    private val listeners: MutableList<ArticlePublishCallback> = ArrayList()
    /**
     * The thread is started in its initializer, and field initializers run in declaration order.
     * So workerThread.looper is available when workerHandler is built further down.
     */
    private val workerThread = HandlerThread("ArticlePublishManager").apply { start() }

    companion object {
        private const val MSG_PUBLISH_ON_START = 10
        private const val MSG_PUBLISH_ON_PROGRESS = 11
        private const val MSG_PUBLISH_ON_RESULT = 12

        /**
         * Synchronized lazy init creates exactly one manager, and with it one worker thread, on
         * first access.
         */
        val instance: ArticlePublishManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ArticlePublishManager()
        }
    }

    @SuppressLint("HandlerLeak")
    private val uiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what = msg.what
            when (what) {
                MSG_PUBLISH_ON_START -> {
                    listeners.forEach {
                        it.onStart()
                    }
                }
                MSG_PUBLISH_ON_PROGRESS -> {
                    // A missing or non-Float obj becomes 0f.
                    val progress: Float = (msg.obj as? Float) ?: 0f
                    listeners.forEach {
                        it.onProgress(progress)
                    }
                }
                MSG_PUBLISH_ON_RESULT -> {
                    // A missing or non-Boolean obj is reported as success, true.
                    val result: Boolean = (msg.obj as? Boolean) ?: true
                    listeners.forEach {
                        it.onResult(result)
                    }
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private val workerHandler = object : Handler(workerThread.looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what = msg.what

        }
    }

    private val publishTaskQueue = LinkedList<Any>()
}
