/*
 * Configures circle-dialog text with the string given at construction, a size of 14 and one fixed
 * color, overwriting any earlier values.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import android.graphics.Color
import com.mylhyl.circledialog.callback.ConfigText
import com.mylhyl.circledialog.params.TextParams

class TextParamsConfigurer(
    private val text: String?,
) : ConfigText {
    override fun onConfig(params: TextParams) {
        params.text = text
        params.textSize = 14
        params.textColor = Color.parseColor("#FF333333")
    }
}
