/*
 * Callback that shows whatever the web page sends back as a toast in debug builds, and drops it
 * otherwise.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.global.BuildInfoState

object DebugToastHandler : CallBackFunction {
    override fun onCallBack(data: String?) {
        if (BuildInfoState.isDebug()) ArenaToast.toast(data)
    }
}
