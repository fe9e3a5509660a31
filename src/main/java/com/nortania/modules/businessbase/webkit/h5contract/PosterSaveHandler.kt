/*
 * Handles a web page request to preview and save a poster. It parses a thumb model from the
 * payload and requests image-reading permission on the host activity. The first lambda given to
 * requestPermissions shows a SharePreviewPop with the model's url, id, source and watermark.
 * PosterPermissionIgnore, which does nothing, is passed as the Boolean handler. The callback is
 * never answered.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import android.view.Gravity
import android.widget.PopupWindow
import app.permission.PermissionRequester
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.nortania.modules.businessbase.R
import com.nortania.modules.platform.share.view.ShareCountType
import com.nortania.modules.platform.share.view.SharePreviewPop

class PosterSaveHandler(
    private val helper: CommonH5InteractHelper,
) : BridgeHandler {
    override fun handler(data: String?, callback: CallBackFunction) {
        if (CommonH5InteractHelper.getActivity(helper)?.isUnSafeState() == true) return
        val model = CommonH5InteractHelper.parseThumbModel(helper, data)
        // With a null model or an empty url, no permission is requested and nothing is shown.
        if (model?.url.isNullOrEmpty()) return
        CommonH5InteractHelper.getActivity(helper)?.let { activity ->
            PermissionRequester.requestPermissions(
                activity,
                activity.getString(R.string.permission_title_save),
                activity.getString(R.string.permission_content_save),
                arrayOf("android.permission.READ_MEDIA_IMAGES"),
                {
                    // The activity is fetched again inside the lambda instead of using the
                    // captured one. The popup therefore gets whatever the helper returns when
                    // permission resolves.
                    val pop: PopupWindow = SharePreviewPop(
                        CommonH5InteractHelper.getActivity(helper),
                        model?.url,
                        ShareCountType.SHARE_TYPE_POSTER,
                        model?.id,
                        model?.source,
                        model?.watermark
                    )
                    // NO_GRAVITY with zero offsets places the popup at the window's top-left
                    // corner, anchored to the activity's decor view.
                    pop.showAtLocation(CommonH5InteractHelper.getActivity(helper)?.window?.decorView, Gravity.NO_GRAVITY, 0, 0)
                },
                PosterPermissionIgnore,
            )
        }
    }
}
