/*
 * Checks that ContentStringDeserializer, attached by @JsonAdapter to a nullable String field,
 * keeps a JSON array as its JSON text and turns a bare JSON string into an empty string.
 */
package com.nortania.modules.businesscommon.article.detailnative.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.JsonAdapter
import org.junit.Assert.assertEquals
import org.junit.Test

class ContentStringDeserializerTest {
    private class Detail {
        @JsonAdapter(ContentStringDeserializer::class)
        var content: String? = null
    }

    @Test
    fun articleBodyArrayIsKeptAsJsonTextAndPlainTextIsDropped() {
        val gson = GsonBuilder().create()
        val body = gson.fromJson("""{"content":[[{"type":"text","text":"Hi"}]]}""", Detail::class.java)
        // The expected text is exactly the input text, so any reformatting by the deserializer,
        // such as added spaces, fails this check.
        assertEquals("""[[{"type":"text","text":"Hi"}]]""", body.content)
        assertEquals("", gson.fromJson("""{"content":"Hi"}""", Detail::class.java).content)
    }
}
