package com.nortania.modules.train.courseware.pdf.codec

import java.net.URLEncoder

/**
 * Encodes the bytes of a link (UTF-8) as a URL query value, for the pdf.js viewer's file parameter.
 */
class ByteEncoder {
    fun encode(bytes: ByteArray): String = URLEncoder.encode(String(bytes, Charsets.UTF_8), "UTF-8")
}
