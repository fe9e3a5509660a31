package com.nortania.modules.platform.share.funcs

import android.content.Context
import android.view.ViewGroup

class ShareFuncsWechatVh(
    override val context: Context,
    parent: ViewGroup
) : BaseShareFuncsVh(context, parent) {

    /**
     * Icon and title for the WeChat friends entry in the share sheet.
     */
    override val imgRes: Int = 2131624286
    override val title: String = "微信好友"

}
