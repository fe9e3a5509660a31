package com.nortania.core.global

/**
 * API hosts. The system properties [PROP_API_DOMAIN] and [PROP_SECOND_API] override the built-in
 * hosts (and the ones the start config sends), so a run can point the app at a local server.
 */
object DomainState {
    const val PROP_API_DOMAIN = "nortania.api.domain"
    const val PROP_SECOND_API = "nortania.api.second"

    @JvmField
    var API_DOMAIN_RELEASE: String? = "https://api.site.example"

    @JvmField
    var API_DOMAIN_DEBUG: String? = "https://api.test-site.example"

    @JvmField
    var API_DOMAIN: String = ""

    /**
     * The second API host (match data, odds, lineups).
     */
    @JvmField
    var VZHAN_API: String = ""

    init {
        setDomain()
    }

    /**
     * Picks the debug or release host by the build, unless a setting names one.
     */
    fun setDomain() {
        val built = if (BuildInfoState.isDebug()) API_DOMAIN_DEBUG else API_DOMAIN_RELEASE
        API_DOMAIN = System.getProperty(PROP_API_DOMAIN) ?: built ?: ""
        VZHAN_API = System.getProperty(PROP_SECOND_API)
            ?: if (BuildInfoState.isDebug()) "https://vzhan.test-site.example" else "https://vzhan.site.example"
    }
}
