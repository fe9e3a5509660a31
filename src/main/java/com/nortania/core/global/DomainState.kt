package com.nortania.core.global

/**
 * API hosts. API_DOMAIN serves the app's own API, VZHAN_API the match data. Both are settings: the
 * system properties "api.domain" and "api.domain2" (the data host falls back to the API host).
 * Server config may replace the release/debug hosts; setDomain then picks the one in use.
 */
class DomainState private constructor() {

    companion object {
        @JvmField
        var API_DOMAIN_RELEASE: String = System.getProperty("api.domain", "")

        @JvmField
        var API_DOMAIN_DEBUG: String = API_DOMAIN_RELEASE

        @JvmField
        var API_DOMAIN: String = API_DOMAIN_RELEASE

        @JvmField
        var VZHAN_API: String = System.getProperty("api.domain2", API_DOMAIN)

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DomainState() }
    }

    fun setDomain() {
        API_DOMAIN = API_DOMAIN_RELEASE
    }
}
