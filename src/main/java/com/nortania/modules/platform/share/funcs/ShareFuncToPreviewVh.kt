/*
 * Share item view rendered for ShareFuncPreview; supplies the preview icon and the long-image
 * label.
 */
package com.nortania.modules.platform.share.funcs

import android.content.Context
import android.view.ViewGroup
import com.nortania.sk.R

class ShareFuncToPreviewVh(
    override val context: Context,
    parent: ViewGroup
) : BaseShareFuncsVh(context, parent) {

    override val imgRes: Int = R.mipmap.share_icon_preview
    override val title: String = "生成长图"

}
