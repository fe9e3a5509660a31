/*
 * Callback pair for a device-id lookup: onDeviceId delivers a fetched id, and onFailed is the
 * alternative outcome.
 */
package com.nortania.modules.main.business.install

interface DeviceIdListener {
    fun onDeviceId(deviceId: String)

    fun onFailed()
}
