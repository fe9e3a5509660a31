/*
 * Share item view for the Weibo option; supplies its icon and label to the shared binder.
 */
package com.nortania.modules.platform.share.funcs

import android.content.Context
import android.view.ViewGroup
import com.nortania.sk.R

class ShareFuncsWeiboVh(
    override val context: Context,
    parent: ViewGroup
) : BaseShareFuncsVh(context, parent) {

    override val imgRes: Int = R.mipmap.share_icon_weibo
    override val title: String = "新浪微博"

}
