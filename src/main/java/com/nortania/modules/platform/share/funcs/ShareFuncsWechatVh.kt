/*
 * Share item view for the WeChat-friend option; supplies its icon and label to the shared binder.
 */
package com.nortania.modules.platform.share.funcs

import android.content.Context
import android.view.ViewGroup
import com.nortania.sk.R

class ShareFuncsWechatVh(
    override val context: Context,
    parent: ViewGroup
) : BaseShareFuncsVh(context, parent) {

    override val imgRes: Int = R.mipmap.share_icon_wechat
    override val title: String = "微信好友"

}
