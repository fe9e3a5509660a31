/*
 * Gives the logout dialog's exit button the same opaque blue text as the confirm button style,
 * leaving other parameters as they are.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import android.graphics.Color
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams

/**
 * 退出登录弹窗退出按钮样式
 *
 */
internal object SecondaryButtonStyle : ConfigButton {

    override fun onConfig(params: ButtonParams) {
        params.textColor = Color.parseColor("#ff2f86f6")
    }
}
