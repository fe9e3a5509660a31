/*
 * String helpers: an encoder that mixes a timestamp and a random salt into the text, a URL
 * extension reader, a scheme check, and number parsers that return null or a default instead of
 * throwing. The int and long parsers accept only plain digit strings, so signs and decimals are
 * rejected before parsing.
 */
package com.nortania.common.time

import android.text.TextUtils
import java.security.SecureRandom

object IntParser {
    @JvmStatic
    @JvmOverloads
    fun encryptWithRandomSalt(msg: String): String {
        val random = SecureRandom()
        val sb = StringBuffer()
        var i = 0
        // Each of the 62 rounds picks one of the 62 letters and digits at random, so the salt is
        // always exactly 62 characters long.
        while (i < 62) {
            sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"[random.nextInt(62)])
            ++i
        }
        // The encoded text is the value of DateUtil.currentSeconds(), then the 62 random
        // characters, then msg.
        return Base64Codec.encode("${DateUtil.currentSeconds()}$sb$msg")
    }

    @JvmStatic
    fun getExtensionOr(url: String? = null,defaultValue: String = ""): String {
        var result = defaultValue
        url?.let {
            // Searches back from the end for the last dot and keeps it in the result, so
            // "photo.jpg" gives ".jpg". With no dot the index is -1 and defaultValue is returned.
            val dotIndex: Int = it.lastIndexOf('.', it.length, true)
            if (dotIndex in 0 until it.length) {
                try {
                    result = it.subSequence(dotIndex, it.length).toString()
                } catch (e: Exception) {
                }
            }
        }
        return result
    }

    fun isHttpUrl(url: String?): Boolean {
        // Any text starting with "http" passes, and that already includes "https".
        return url?.let { it.startsWith("http") || it.startsWith("https")  } ?: false
    }

    /**
     * 校验Float是否可以转换
     */
    fun toFloatOrNull(value: String?): Float? {
        if (value == null) {
            return null
        }
        try {
            return value.toFloat()
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 校验int是否可以转换
     */
    fun parseIntOrDefault(value: String?, def: Int): Int {
        return toIntOrNull(value) ?: def
    }

    fun toIntOrNull(value: String?): Int? {
        // isDigitsOnly rejects signs, so "-5" yields null. Digit strings too large for Int, such
        // as "3000000000", also come back null from toIntOrNull.
        return if (value != null && TextUtils.isDigitsOnly(value)) {
            value.toIntOrNull()
        } else {
            null
        }
    }

    /**
     * 校验long是否可以转换
     */
    fun toLongOrNull(value: String?): Long? {
        return if (value != null && TextUtils.isDigitsOnly(value)) {
            value.toLongOrNull()
        } else {
            null
        }
    }
}
