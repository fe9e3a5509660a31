/*
 * Gson deserializer that reads a Boolean from either a numeric or a boolean JSON value.
 */
package com.nortania.core.json.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class BooleanDeserializer : JsonDeserializer<Boolean> {
    override fun deserialize(json: JsonElement,typeOfT: Type,context: JsonDeserializationContext): Boolean? {
        return try {
            // A numeric value counts as true only when it equals 1, so 0, 2 and -1 all give false.
            json.asInt == 1
        } catch (e: NumberFormatException) {
            json.asBoolean
        }
    }
}
