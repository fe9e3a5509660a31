package com.nortania.common.time

import android.util.Base64

/**
 * MQTT messages carry their JSON Base64-encoded.
 */
object PayloadDecoder {
    /**
     * The text inside [payload]; null when it is not Base64.
     */
    @JvmStatic
    fun decode(payload: String?): String? {
        payload ?: return null
        return try {
            String(Base64.decode(payload, Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
