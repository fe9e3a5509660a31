/*
 * Styles the body text of the logout confirmation dialog: a fixed prompt, size 14 and an opaque
 * dark grey color.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import android.graphics.Color
import com.mylhyl.circledialog.callback.ConfigText
import com.mylhyl.circledialog.params.TextParams

/**
 * 退出登录弹窗统一文字样式
 *
 */
internal object LogoutTextConfig : ConfigText {

    override fun onConfig(params: TextParams) {
        params.text = "确定要退出登录?"
        params.textSize = 14
        // Parsed as ARGB, so the leading FF makes the color fully opaque.
        params.textColor = Color.parseColor("#FF333333")
    }
}
