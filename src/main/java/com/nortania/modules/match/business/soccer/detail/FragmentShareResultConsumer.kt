/*
 * Success path of the root-view share capture started by WebSnapshotAction. It always hides the
 * loading indicator first. It then opens a share preview of the captured bitmap, or shows the
 * failure toast when the holder is empty.
 */
package com.nortania.modules.match.business.soccer.detail

import android.graphics.Bitmap
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.match.business.matchcommon.view.MatchDetailSharePop
import io.reactivex.functions.Consumer

class FragmentShareResultConsumer(private val action: WebSnapshotAction) :
    Consumer<ValueHolder<Bitmap>> {
    override fun accept(t: ValueHolder<Bitmap>) {
        action.fragment.dismissLoading()
        if (t.value != null) {
            // A host that is not a BaseActivity gives the pop a null activity, and requireActivity
            // throws if the fragment is no longer attached.
            val sharePop = MatchDetailSharePop(action.fragment.activity as? BaseActivity)
            sharePop.showShotPreview(
                action.fragment.requireActivity().window.decorView,
                t.value!!,
            )
        } else {
            ArenaToast.toast("截屏失败")
        }
    }
}
