/*
 * Shows a full-screen popup with an animated GIF from the app's assets, a fixed title and two
 * controls that dismiss it. All setup runs in init, so the window is ready to show once it is
 * constructed. The GIF load is skipped when the context is null.
 */
package com.nortania.modules.mine.business.vmanager.wedgit

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.sk.R

@SuppressLint("InflateParams")
class DemonstrationGifWindow(private val context: Context?) : PopupWindow(context) {

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(null)
        // Being focusable and outside-touchable lets a tap outside or the back key dismiss the
        // popup. With clipping off, the MATCH_PARENT window may extend past the screen bounds.
        isOutsideTouchable = true
        isFocusable = true
        isTouchable = true
        isClippingEnabled = false

        contentView = LayoutInflater.from(context).inflate(R.layout.qrcode_demonstration_gif_popup, null)

        if (context != null) {
            // load the demonstration gif from the assets into the popup
            val gifRequest = Glide.with(context).asGif()
            gifRequest.load("file:///android_asset/ic_qr_code_show.gif")
            // DiskCacheStrategy.ALL caches both the source and the decoded data, so reopening the
            // popup can reuse them.
            gifRequest.diskCacheStrategy(DiskCacheStrategy.ALL).into(contentView.findViewById<ImageView>(R.id.qrCodeGif))
        }

        contentView.findViewById<TextView>(R.id.commonTopCount).text = "上传二维码"
        // Both the button and the close icon only dismiss the popup and report nothing back to the
        // caller.
        contentView.findViewById<TextView>(R.id.btnKnow).setIntervalClickListener { dismiss() }
        contentView.findViewById<ImageView>(R.id.commonTopClose).setIntervalClickListener {
            dismiss()
        }
    }

}
