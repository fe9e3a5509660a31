package com.nortania.modules.main.business.install

import android.content.Context

/**
 * Asks for the device's advertising id (OAID). The OAID comes from the phone makers' MSA SDK,
 * which no registry serves and which is not in the build, so no OAID can be had: the listener is
 * told it is unavailable and the caller falls back to ANDROID_ID.
 */
class OaidHelper(private val listener: DeviceIdListener) {
    fun start(context: Context) {
        listener.onFailed()
    }
}
