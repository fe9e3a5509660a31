/*
 * Error path of the root-view share capture: it hides the fragment's loading indicator, then shows
 * the capture-failure toast.
 */
package com.nortania.modules.match.business.soccer.detail

import com.nortania.core.float_.toast.ArenaToast
import io.reactivex.functions.Consumer

class FragmentShareErrorConsumer(private val action: WebSnapshotAction) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        action.fragment.dismissLoading()
        ArenaToast.toast("截屏失败")
    }
}
