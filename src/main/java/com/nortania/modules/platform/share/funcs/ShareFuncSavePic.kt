/*
 * Saves a full-page snapshot of an X5 web view to the gallery. execute closes the popup and draws
 * the whole page into a bitmap sized to the content. In the snapshot callback it saves the bitmap
 * and shows a toast for the outcome.
 */
package com.nortania.modules.platform.share.funcs

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.app.AppCompatActivity
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.platform.share.model.ShareUtil
import com.tencent.smtt.sdk.WebView

@RenderedViewHolder(ShareFuncDownLoadPicVh::class)
class ShareFuncSavePic(
    activity: AppCompatActivity?,
    private val webView: WebView
) : BaseShareFunc() {

    /**
     * Readable from outside but set only within this class; release clears it.
     */
    var activity: AppCompatActivity? = activity
        private set

    override fun release() {
        activity = null
    }

    override fun execute() {
        dismissPopup()
        val bitmap = Bitmap.createBitmap(
            webView.contentWidth,
            webView.contentHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        val x5WebView = webView.x5WebViewExtension
        // Without the X5 extension nothing is drawn or saved and no toast appears.
        // ShareFuncManager adds this action only when the extension is present.
        x5WebView?.snapshotWholePage(canvas, false, false) {
            val uri = ShareUtil.saveBitmapAndScan(activity!!, bitmap)
            if (uri != null) {
                ArenaToast.toast("保存成功，请到相册查看～")
            } else {
                ArenaToast.toast("图片保存失败")
            }
        }
    }

}
