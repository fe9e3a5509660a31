/*
 * Share item view rendered for ShareFuncSavePic; supplies the download icon and the save-picture
 * label.
 */
package com.nortania.modules.platform.share.funcs

import android.content.Context
import android.view.ViewGroup
import com.nortania.sk.R

class ShareFuncDownLoadPicVh(
    override val context: Context,
    parent: ViewGroup
) : BaseShareFuncsVh(context, parent) {

    override val imgRes: Int = R.mipmap.share_icon_download
    override val title: String = "保存图片"

}
