/*
 * Reads an Int from numeric JSON, falls back to mapping boolean true to 1, and otherwise yields
 * null.
 */
package com.nortania.core.json.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class IntegerDeserializer : JsonDeserializer<Int> {
    override fun deserialize(json: JsonElement?,typeOfT: Type,context: JsonDeserializationContext): Int? {
        return try {
            json?.asInt
        } catch (e: NumberFormatException) {
            try {
                // Only true maps to 1. False and non-numeric strings give null rather than 0, and
                // so do elements with no boolean value.
                if (json?.asBoolean == true) 1 else null
            } catch (e: UnsupportedOperationException) {
                null
            }
        }
    }
}
