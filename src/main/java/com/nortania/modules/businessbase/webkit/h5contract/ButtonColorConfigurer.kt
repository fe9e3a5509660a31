/*
 * Configures circle-dialog buttons by overwriting their text color with one fixed color parsed
 * from a hex string on each call.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import android.graphics.Color
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.params.ButtonParams

object ButtonColorConfigurer : ConfigButton {
    override fun onConfig(params: ButtonParams) {
        params.textColor = Color.parseColor("#ff2f86f6")
    }
}
