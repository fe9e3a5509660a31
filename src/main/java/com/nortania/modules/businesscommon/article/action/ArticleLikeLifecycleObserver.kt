/*
 * Holds a dispatcher, key and target that must all be set before the owner is destroyed; on
 * ON_DESTROY it passes the key and target to dispatch.
 */
package com.nortania.modules.businesscommon.article.action

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * 收藏点赞生命周期
 */
class ArticleLikeLifecycleObserver : LifecycleObserver {

    lateinit var manager: ShareDispatcher

    lateinit var key: String

    lateinit var listener: ActionTarget

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun unBind() {
        manager.dispatch(key, listener)
    }
}
