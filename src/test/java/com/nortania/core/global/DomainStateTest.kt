/*
 * Checks that DomainState.setDomain uses the release host when no system property is set, and uses
 * the hosts from the PROP_API_DOMAIN and PROP_SECOND_API properties when they are set. The @After
 * step restores the release host, clears both properties and calls setDomain again. This leaves
 * the shared host state as it was before the test.
 */
package com.nortania.core.global

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DomainStateTest {
    /**
     * This is read when the test instance is built, before the test changes it, so clear() can put
     * the original release host back.
     */
    private val release = DomainState.API_DOMAIN_RELEASE

    @After
    fun clear() {
        DomainState.API_DOMAIN_RELEASE = release
        System.clearProperty(DomainState.PROP_API_DOMAIN)
        System.clearProperty(DomainState.PROP_SECOND_API)
        DomainState.setDomain()
    }

    @Test
    fun configuredHostsGiveWayToTheSetting() {
        DomainState.API_DOMAIN_RELEASE = "https://live.site.example"
        DomainState.setDomain()
        assertEquals("https://live.site.example", DomainState.API_DOMAIN)

        System.setProperty(DomainState.PROP_API_DOMAIN, "http://localhost:8080")
        System.setProperty(DomainState.PROP_SECOND_API, "http://localhost:8081")
        DomainState.setDomain()
        assertEquals("http://localhost:8080", DomainState.API_DOMAIN)
        assertEquals("http://localhost:8081", DomainState.VZHAN_API)
    }
}
