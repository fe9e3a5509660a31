/*
 * Lets Gson fill CharSequence-typed fields by reading the element as a string.
 */
package com.nortania.core.json.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CharSequenceDeserializer : JsonDeserializer<CharSequence> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CharSequence {
        // Numeric and boolean primitives come back as text, so 5 becomes "5".
        return json.asString
    }
}
