/*
 * Builds one Gson on the first request and returns that same instance on every later call. Each
 * deserializer is registered for both the boxed and the primitive class, because Gson matches
 * adapters by exact type. That way Int and Integer fields both go through IntegerDeserializer,
 * while types such as Long, Double or String keep Gson's own handling.
 */
package com.nortania.core.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.nortania.core.json.deserializer.BooleanDeserializer
import com.nortania.core.json.deserializer.CharSequenceDeserializer
import com.nortania.core.json.deserializer.FloatDeserializer
import com.nortania.core.json.deserializer.IntegerDeserializer

/**
 * The app's Gson: booleans, numbers and text are read leniently by the core deserializers.
 */
object ArenaGsonBuilder {
    /**
     * lazy is synchronized by default, so concurrent first calls still build a single Gson.
     */
    private val appGson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(Boolean::class.javaObjectType, BooleanDeserializer())
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
            .registerTypeAdapter(Int::class.javaObjectType, IntegerDeserializer())
            .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDeserializer())
            .registerTypeAdapter(Float::class.javaObjectType, FloatDeserializer())
            .registerTypeAdapter(Float::class.javaPrimitiveType, FloatDeserializer())
            .registerTypeAdapter(CharSequence::class.java, CharSequenceDeserializer())
            .create()
    }

    @JvmStatic
    fun getGson(): Gson = appGson
}
