/*
 * Turns a JSON field into a string so that structured content can be stored as text.
 */
package com.nortania.modules.businesscommon.article.detailnative.model

import androidx.annotation.Keep

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

@Keep
class ContentStringDeserializer : JsonDeserializer<String> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): String {
        // For example, {"a":1} is returned as that same JSON text, while a JSON string or number
        // yields an empty string.
        return if (json.isJsonObject || json.isJsonArray) json.toString()
        else ""
    }
}
