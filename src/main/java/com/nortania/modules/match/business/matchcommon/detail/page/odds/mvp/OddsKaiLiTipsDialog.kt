package com.nortania.modules.match.business.matchcommon.detail.page.odds.mvp

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.sk.R

/**
 * Dialog showing the given content text, closed by its close image.
 */
class OddsKaiLiTipsDialog(context: Context, content: String) : Dialog(context, R.style.dialog_base_style_width){

    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_kailitips_layout, null)
        // Inflated with no parent, so the root's XML layout params are dropped; width (ScreenUtils.getScreenWidth() less
        // 15dp) and wrap-content height are supplied here instead.
        setContentView(inflate, ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() - DpiUtil.dp2px(15F), ViewGroup.LayoutParams.WRAP_CONTENT))

        findViewById<TextView>(R.id.tipsTv).text = content

        findViewById<ImageView>(R.id.close_img).apply {
            setIntervalClickListener {
                dismiss()
            }
        }
    }
}
