package com.nortania.modules.platform.share.funcs

import android.content.Context
import android.view.ViewGroup

class ShareFuncCopyLinkVh(
    override val context: Context,
    parent: ViewGroup
) : BaseShareFuncsVh(context, parent) {

    /**
     * Icon and title for the copy-link entry in the share sheet.
     */
    override val imgRes: Int = 2131624281
    override val title: String = "复制链接"

}
