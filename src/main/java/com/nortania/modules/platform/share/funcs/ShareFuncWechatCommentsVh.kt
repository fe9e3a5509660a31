package com.nortania.modules.platform.share.funcs

import android.content.Context
import android.view.ViewGroup

class ShareFuncWechatCommentsVh(
    override val context: Context,
    parent: ViewGroup
) : BaseShareFuncsVh(context, parent) {

    /**
     * Icon and title for the WeChat Moments entry in the share sheet.
     */
    override val imgRes: Int = 2131624287
    override val title: String = "朋友圈"

}
