/*
 * Share item view for the moments option; supplies its icon and label to the shared binder.
 */
package com.nortania.modules.platform.share.funcs

import android.content.Context
import android.view.ViewGroup
import com.nortania.sk.R

class ShareFuncWechatCommentsVh(
    override val context: Context,
    parent: ViewGroup
) : BaseShareFuncsVh(context, parent) {

    override val imgRes: Int = R.mipmap.share_icon_moments
    override val title: String = "朋友圈"

}
