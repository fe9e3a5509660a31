package com.nortania.modules.businessbase.webkit.h5contract

import android.graphics.Color
import com.mylhyl.circledialog.c.d_2
import com.mylhyl.circledialog.params.TextParams

class TextParamsConfigurer(
    private val text: String?,
) : d_2 {
    override fun a(params: TextParams) {
        params.b = text
        params.f = 14
        params.e = Color.parseColor("#FF333333")
    }
}
