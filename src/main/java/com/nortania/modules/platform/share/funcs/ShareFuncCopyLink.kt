/*
 * Copies the given text to the clipboard from the share popup. It closes the popup first and shows
 * a toast only when the save reports success.
 */
package com.nortania.modules.platform.share.funcs

import androidx.appcompat.app.AppCompatActivity
import com.nortania.core.device.ClipBoardUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.rv.render.RenderedViewHolder

/**
 * The annotation pairs this action with ShareFuncCopyLinkVh, which renders its item.
 */
@RenderedViewHolder(ShareFuncCopyLinkVh::class)
class ShareFuncCopyLink(
    private var activity: AppCompatActivity?,
    private val text: String
) : BaseShareFunc() {
    override fun release() {
        activity = null
    }

    override fun execute() {
        dismissPopup()
        if (ClipBoardUtil.saveString(activity, text)) {
            ArenaToast.toast("已复制到剪切板")
        }
    }

}
