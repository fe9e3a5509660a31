/*
 * Base64 text without line breaks. encode(String) goes through toBytes, so for the same text both
 * overloads agree; "hi" gives "aGk=".
 */
package com.nortania.common.time

import android.util.Base64

object Base64Codec {
    @JvmStatic
    fun encode(text: String): String = encode(toBytes(text))

    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    /**
     * URL- and file-name-safe form, for names of uploaded objects.
     */
    @JvmStatic
    fun encodeTitle(text: String): String =
        Base64.encodeToString(toBytes(text), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    @JvmStatic
    fun toBytes(text: String): ByteArray = text.toByteArray(Charsets.UTF_8)
}
