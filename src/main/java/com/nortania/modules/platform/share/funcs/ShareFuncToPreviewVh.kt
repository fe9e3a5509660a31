package com.nortania.modules.platform.share.funcs

import android.content.Context
import android.view.ViewGroup

class ShareFuncToPreviewVh(
    override val context: Context,
    parent: ViewGroup
) : BaseShareFuncsVh(context, parent) {

    /**
     * Icon and title for the long-image preview entry in the sheet.
     */
    override val imgRes: Int = 2131624282
    override val title: String = "生成长图"

}
