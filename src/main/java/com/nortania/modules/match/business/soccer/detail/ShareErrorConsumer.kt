/*
 * Error path of the web-view share flow run by SnapshotRunnable: it clears the loading indicator
 * and shows the capture-failure toast.
 */
package com.nortania.modules.match.business.soccer.detail

import com.nortania.core.float_.toast.ArenaToast
import io.reactivex.functions.Consumer

class ShareErrorConsumer(private val snapshot: SnapshotRunnable) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        snapshot.action.fragment.dismissLoading()
        ArenaToast.toast("截屏失败")
    }
}
