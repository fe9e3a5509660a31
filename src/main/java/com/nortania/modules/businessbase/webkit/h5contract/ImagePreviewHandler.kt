/*
 * Opens the native article image viewer from a web page request. It parses an image model from the
 * payload through the helper and starts DisplayArticleImagesPage with its images and maxCount. The
 * callback is never answered.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import android.content.Context
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.modules.businesscommon.article.detailnative.page.DisplayArticleImagesPage

class ImagePreviewHandler(
    private val view: ArenaWebView,
    private val helper: CommonH5InteractHelper,
) : BridgeHandler {
    override fun handler(data: String?, callback: CallBackFunction) {
        if (CommonH5InteractHelper.getActivity(helper)?.isUnSafeState() == true) return
        // If parsing yields no model, images and maxCount reach the page as null.
        val model = CommonH5InteractHelper.parseImageModel(helper, data)
        val context: Context = view.context
        DisplayArticleImagesPage.start(context, model?.images, model?.maxCount, false)
    }
}
