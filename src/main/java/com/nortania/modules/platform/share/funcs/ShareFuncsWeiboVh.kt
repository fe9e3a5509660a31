package com.nortania.modules.platform.share.funcs

import android.content.Context
import android.view.ViewGroup

class ShareFuncsWeiboVh(
    override val context: Context,
    parent: ViewGroup
) : BaseShareFuncsVh(context, parent) {

    /**
     * Icon and title for the Weibo entry in the share sheet.
     */
    override val imgRes: Int = 2131624289
    override val title: String = "新浪微博"

}
