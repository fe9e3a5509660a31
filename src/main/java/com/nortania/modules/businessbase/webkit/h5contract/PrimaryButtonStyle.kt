/*
 * Sets the text of the logout dialog's confirm button to an opaque blue and leaves every other
 * button parameter unchanged.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import android.graphics.Color
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams

/**
 * 退出登录弹窗确认按钮样式
 *
 */
internal object PrimaryButtonStyle : ConfigButton {

    override fun onConfig(params: ButtonParams) {
        params.textColor = Color.parseColor("#ff2f86f6")
    }
}
