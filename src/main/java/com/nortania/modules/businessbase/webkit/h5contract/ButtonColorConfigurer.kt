package com.nortania.modules.businessbase.webkit.h5contract

import android.graphics.Color
import com.mylhyl.circledialog.c.c_2
import com.mylhyl.circledialog.params.ButtonParams

object ButtonColorConfigurer : c_2 {
    override fun a(params: ButtonParams) {
        params.b = Color.parseColor("#ff2f86f6")
    }
}
