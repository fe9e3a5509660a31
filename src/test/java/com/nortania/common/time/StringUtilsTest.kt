/*
 * Checks the top-level isEmpty and isNotEmpty: null and "" count as empty, but a single space does
 * not.
 */
package com.nortania.common.time

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringUtilsTest {
    @Test
    fun whitespaceIsNotEmptyButNullIs() {
        assertTrue(isEmpty(null as String?))
        assertTrue(isEmpty(""))
        assertTrue(isNotEmpty(" "))
        assertFalse(isNotEmpty(""))
    }
}
