/*
 * Share item view for copying a link; supplies the copy-link icon and its label to the shared
 * binder.
 */
package com.nortania.modules.platform.share.funcs

import android.content.Context
import android.view.ViewGroup
import com.nortania.sk.R

class ShareFuncCopyLinkVh(
    override val context: Context,
    parent: ViewGroup
) : BaseShareFuncsVh(context, parent) {

    override val imgRes: Int = R.mipmap.share_icon_copy_link
    override val title: String = "复制链接"

}
