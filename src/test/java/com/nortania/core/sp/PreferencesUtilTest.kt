/*
 * Round-trips booleans, ints, longs, strings and a JSON-stored data class through a store named
 * "test_cache". Every value is read back through a second PreferencesUtil instance opened on the
 * same name. The test then checks the defaults for absent keys and for keys of another type, and
 * that remove deletes a JSON entry so it reads as null.
 */
package com.nortania.core.sp

import com.nortania.core.component.application.ApplicationUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesUtilTest {
    /**
     * This is a data class, so the equality check after the JSON round trip compares the token and
     * expire fields rather than identity.
     */
    data class Token(val token: String?, val expire: Long)

    @Before
    fun init() = ApplicationUtil.init(RuntimeEnvironment.getApplication())

    @Test
    fun valuesAndJsonObjectsRoundTrip() {
        val sp = PreferencesUtil.newInstance("test_cache")
        sp.saveParam("push", false)
        sp.saveParam("count", 3)
        sp.saveParam("open_time", 1702209900000L)
        sp.saveParam("phone", "13800000000")
        sp.saveObjectAsJson("user_token", Token("abc", 7200))

        val again = PreferencesUtil.newInstance("test_cache")
        assertEquals(false, again.getNormalType("push", Boolean::class.java, true))
        assertEquals(3, again.getNormalType("count", Int::class.java, 0))
        /**
         * This read passes the primitive long class (javaPrimitiveType), while the other reads
         * pass the Kotlin classes' Java forms.
         */
        assertEquals(1702209900000L, again.getNormalType("open_time", Long::class.javaPrimitiveType, 0L))
        assertEquals("13800000000", again.getNormalType("phone", String::class.java, ""))
        assertEquals(Token("abc", 7200), again.getObjectFromJson("user_token", Token::class.java))
        // absent keys and keys of another type give the default
        assertEquals(true, again.getNormalType("missing", Boolean::class.java, true))
        /**
         * "phone" holds the String "13800000000", so asking for an Int returns the default 5 and
         * does not fail.
         */
        assertEquals(5, again.getNormalType("phone", Int::class.java, 5))

        again.remove("user_token")
        assertFalse(again.contains("user_token"))
        assertNull(again.getObjectFromJson("user_token", Token::class.java))
    }
}
