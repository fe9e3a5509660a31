package com.nortania.core.json.styleparser

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.Reader

/**
 * Lenient reader that reads a value standing where an array is expected (an object, a string,
 * null...) as an empty array, so one malformed list does not fail the whole parse.
 */
class ArrayErrorLenientJsonReader(reader: Reader) : JsonReader(reader) {
    private var fakeArrayOpen = false

    init {
        isLenient = true
    }

    override fun beginArray() {
        if (peek() != JsonToken.BEGIN_ARRAY) {
            skipValue()
            fakeArrayOpen = true
            return
        }
        super.beginArray()
    }

    override fun hasNext(): Boolean = if (fakeArrayOpen) false else super.hasNext()

    override fun endArray() {
        if (fakeArrayOpen) {
            fakeArrayOpen = false
            return
        }
        super.endArray()
    }
}
