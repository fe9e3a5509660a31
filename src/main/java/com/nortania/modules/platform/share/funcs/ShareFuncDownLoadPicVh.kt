package com.nortania.modules.platform.share.funcs

import android.content.Context
import android.view.ViewGroup

class ShareFuncDownLoadPicVh(
    override val context: Context,
    parent: ViewGroup
) : BaseShareFuncsVh(context, parent) {

    /**
     * Icon and title for the save-picture entry in the share sheet.
     */
    override val imgRes: Int = 2131624104
    override val title: String = "保存图片"

}
