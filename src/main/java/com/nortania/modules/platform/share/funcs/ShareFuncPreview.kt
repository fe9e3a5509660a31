/*
 * Opens a long-image preview popup for the share response's url. execute closes the share popup
 * and shows loading, then showPreview shows SharePreviewPop over the window and hides the loading
 * again.
 */
package com.nortania.modules.platform.share.funcs

import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import app.rxutil.DisposableHelper
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.platform.share.model.BaseShareResponse
import com.nortania.modules.platform.share.view.SharePreviewPop
import io.reactivex.disposables.Disposable

@RenderedViewHolder(ShareFuncToPreviewVh::class)
class ShareFuncPreview(
    private var activity: AppCompatActivity?,
    private val shareResponse: BaseShareResponse
) : BaseShareFunc() {

    private var disposable: Disposable? = null

    override fun release() {
        DisposableHelper.disposeSafely(disposable)
        activity = null
    }

    override fun execute() {
        dismissPopup()
        listener?.showLoading(true)
        showPreview()
    }

    private fun showPreview() {
        // With a null activity no preview is shown and showLoading(false) is never reached.
        activity?.let {
            // An activity that is not a BaseActivity is passed to the popup as null.
            val preview = SharePreviewPop(it as? BaseActivity, shareResponse.url)
            preview.showAtLocation(it.window.decorView, Gravity.NO_GRAVITY, 0, 0)
            listener?.showLoading(false)
        }
    }

}
