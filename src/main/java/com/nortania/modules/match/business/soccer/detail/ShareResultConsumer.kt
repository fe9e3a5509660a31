/*
 * Success path of the web-view share flow. It receives the composed image from ShareSnapshotMapper
 * and hides the loading indicator. It then shows the share preview, or shows the failure toast
 * when the mapper returned an empty holder.
 */
package com.nortania.modules.match.business.soccer.detail

import android.graphics.Bitmap
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.match.business.matchcommon.view.MatchDetailSharePop
import io.reactivex.functions.Consumer

class ShareResultConsumer(private val snapshot: SnapshotRunnable) :
    Consumer<ValueHolder<Bitmap>> {
    override fun accept(t: ValueHolder<Bitmap>) {
        snapshot.action.fragment.dismissLoading()
        if (t.value != null) {
            // A host that is not a BaseActivity gives the pop a null activity, and requireActivity
            // throws if the fragment is detached.
            val sharePop = MatchDetailSharePop(
                snapshot.action.fragment.activity as? BaseActivity,
            )
            sharePop.showShotPreview(
                snapshot.action.fragment.requireActivity().window.decorView,
                t.value!!,
            )
        } else {
            ArenaToast.toast("截屏失败")
        }
    }
}
