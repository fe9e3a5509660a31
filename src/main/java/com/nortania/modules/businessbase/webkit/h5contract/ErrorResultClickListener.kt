/*
 * Click listener that answers a pending bridge callback with a failure result of code 1 and an
 * empty msg. Each click sends the result again.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import android.view.View
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.JsonObject

class ErrorResultClickListener(
    private val callback: CallBackFunction,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val result = JsonObject()
        result.addProperty("code", 1)
        result.addProperty("msg", "")
        callback.onCallBack(result.toString())
    }
}
