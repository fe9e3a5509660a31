/*
 * Deserializes Float values, and gives null for unparsable input instead of failing the whole
 * parse.
 */
package com.nortania.core.json.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class FloatDeserializer : JsonDeserializer<Float> {
    override fun deserialize(json: JsonElement?,typeOfT: Type,context: JsonDeserializationContext): Float? {
        return try {
            json?.asFloat
        } catch (e: NumberFormatException) {
            // A string such as "abc" ends up here and yields null, as does a null element.
            null
        }
    }
}
