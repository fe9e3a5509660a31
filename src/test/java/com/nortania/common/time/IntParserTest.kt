/*
 * Checks IntParser. Only unsigned digit strings parse, so "-5" gives null, and eleven digits
 * overflow Int to null yet parse as a Long. A trailing letter falls back to the default, and file
 * extensions keep their dot.
 */
package com.nortania.common.time

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntParserTest {
    @Test
    fun onlyPlainDigitsParse() {
        assertEquals(120, IntParser.toIntOrNull("120"))
        assertNull(IntParser.toIntOrNull("-5"))
        assertNull(IntParser.toIntOrNull("99999999999"))
        assertEquals(99999999999L, IntParser.toLongOrNull("99999999999"))
        assertEquals(0, IntParser.parseIntOrDefault("12a", 0))
        assertEquals(1.5f, IntParser.toFloatOrNull("1.5"))
    }

    @Test
    fun extensionKeepsTheDot() {
        assertEquals(".mp4", IntParser.getExtensionOr("/sdcard/v/a.mp4"))
        assertEquals("", IntParser.getExtensionOr("noext"))
    }
}
