/*
 * On the owner's ON_DESTROY, removes the stored listener from the manager's list; both lateinit
 * fields must be set before then, or unBind throws.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

// Lifecycle生命周期监听器 - 页面销毁时自动移除发布回调
class PublishListenerUnbinder : LifecycleObserver {

    lateinit var manager: FeedPublishManager
    lateinit var listener: PublishCallback

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unBind() {
        manager.listeners.remove(listener)
    }
}
