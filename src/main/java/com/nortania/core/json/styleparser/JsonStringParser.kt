/*
 * Deserializer that re-parses any element with the shared ArenaGsonBuilder instance and returns
 * null instead of throwing when that fails.
 */
package com.nortania.core.json.styleparser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.nortania.core.json.ArenaGsonBuilder
import java.lang.reflect.Type

class JsonStringParser : JsonDeserializer<Any> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Any? {
        return try {
            // The element is turned back into JSON text and parsed for typeOfT, so the adapters
            // registered on that instance apply.
            ArenaGsonBuilder.getGson().fromJson(json.toString(), typeOfT)
        } catch (e: Exception) {
            // 解析失败时返回null
            null
        }
    }

}
