/*
 * Shows a share UI for a web page request. The JSON payload is parsed into a CommonWebShareModel,
 * and image-reading permission is requested on the host activity. Depending on typeList, either a
 * preview popup or the helper's share panel is shown. Unlike the poster handler, there is no
 * unsafe-state check and no url guard, and the callback is never answered.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import android.view.Gravity
import android.widget.PopupWindow
import app.permission.PermissionRequester
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.GsonBuilder
import com.nortania.modules.businessbase.R
import com.nortania.modules.platform.share.helper.CommonWebShareModel
import com.nortania.modules.platform.share.view.SharePreviewPop

class ShareRequestHandler(
    private val helper: CommonH5InteractHelper,
) : BridgeHandler {
    override fun handler(data: String?, callback: CallBackFunction) {
        // A null or blank payload gives a null model. Malformed JSON makes Gson throw here, before
        // any permission prompt.
        val model = if (data.isNullOrBlank()) null else GsonBuilder().create().fromJson(data, CommonWebShareModel::class.java)
        // Nothing is requested or shown when the helper returns no activity.
        CommonH5InteractHelper.getActivity(helper)?.let { activity ->
            PermissionRequester.requestPermissions(
                activity,
                activity.getString(R.string.permission_title_save),
                activity.getString(R.string.permission_content_save),
                arrayOf("android.permission.READ_MEDIA_IMAGES"),
                {
                    val typeList = model?.typeList
                    // share type 7 shows the preview popup instead of the share panel
                    if (typeList?.contains(7) == true) {
                        val pop: PopupWindow = SharePreviewPop(
                            CommonH5InteractHelper.getActivity(helper),
                            model?.shareParams?.sharePreview
                        )
                        pop.showAtLocation(CommonH5InteractHelper.getActivity(helper)?.window?.decorView, Gravity.NO_GRAVITY, 0, 0)
                    } else {
                        // This branch is also taken when the model or its typeList is null, so
                        // show may receive a null model.
                        CommonH5InteractHelper.getShareFuncs(helper)?.show(model)
                    }
                },
                SharePermissionIgnore,
            )
        }
    }
}
