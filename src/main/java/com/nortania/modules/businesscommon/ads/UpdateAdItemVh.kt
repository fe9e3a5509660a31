/*
 * Binds an UpdateAdPresenter's response to the update-ad layout. It loads the image, and a tap on
 * the item routes to the response URL and notifies the presenter's listener. The close button
 * notifies the listener, records the ad under a fixed placement and removes the item from its
 * list. A highlighted presenter gets a light grey background.
 */
package com.nortania.modules.businesscommon.ads

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import app.nav.SpecialUrlRouter
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadDefaultImage
import com.nortania.sk.R

class UpdateAdItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<UpdateAdPresenter>(context, parent, R.layout.common_item_update_ad) {


    /**
     * Does nothing unless both strings are non-empty, then copies copyInfo as plain text and
     * toasts helpInfo.
     */
    private fun funCopyInfo(context: Context, copyInfo: String?, helpInfo: String?) {
        if (copyInfo.isNullOrEmpty() || helpInfo.isNullOrEmpty()) return
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData = ClipData.newPlainText("Label", copyInfo)
        cm.setPrimaryClip(mClipData)
        ArenaToast.toast(helpInfo)
    }

    /**
     * Starts a fixed external app's launcher activity by component name in a new task. The copy
     * runs only after a successful start. If starting throws, for example because the app is
     * absent, it routes to jumpUrl when that is non-empty.
     */
    private fun openWx(context: Context, copyInfo: String?, helpInfo: String?, jumpUrl: String?) {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.component = cmp
            context.startActivity(intent)
            funCopyInfo(context, copyInfo, helpInfo)
        } catch (e: Exception) {
            if (!jumpUrl.isNullOrEmpty())
                SpecialUrlRouter.route(context, jumpUrl)
        }

    }

    override fun onBind(data: UpdateAdPresenter?, position: Int) {
        // A null presenter or missing response leaves the view as it was.
        data ?: return
        val resp = data.itemData ?: return
        containerView.findViewById<WebImageView>(R.id.updateAdImage).loadDefaultImage(resp.imgUrl?.url)

        // The tap is ignored entirely when the URL is null or empty, so the listener hears about
        // clicks only when routing happens.
        itemView.setIntervalClickListener {
            if (!resp.url.isNullOrEmpty()) {
                SpecialUrlRouter.route(it.context, resp.url.orEmpty())
                data?.listener?.onClick()
            }
        }

        // The listener runs and the close is recorded before the item removes itself from the
        // list.
        containerView.findViewById<ImageView>(R.id.updateAdClose).setIntervalClickListener {
            data?.listener?.onClose()
            // The placement string is fixed here, whatever screen the presenter appears on.
            CommonAdsManager.instance.recordImpression("article_detail_bottom_update", resp.id)
            data.removeSelf()
        }
        // Highlighted is nullable, so null counts the same as false.
        if (data.highlighted == true) {
            itemView.setBackgroundColor(Color.parseColor("#f7f7f7"))
        }
    }

}
