package com.nortania.modules.main.business.start.model

/**
 * Licence of the live-streaming SDK (V2TXLivePremier).
 */
object LicenseConfig {
    fun getLicenseUrl(): String = "YOUR_LITEAV_LICENCE_URL"

    fun getLicenseKey(): String = "YOUR_LITEAV_LICENCE_KEY"
}
