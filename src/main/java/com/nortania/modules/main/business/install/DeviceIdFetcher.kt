/*
 * Passes the listener to a new OaidHelper and starts it with the given context.
 */
package com.nortania.modules.main.business.install

import android.content.Context

class DeviceIdFetcher {
    fun fetch(context: Context, listener: DeviceIdListener) {
        OaidHelper(listener).start(context)
    }
}
