package com.nortania.network.request

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * Wraps every type that is read from a JSON object in TypeProtectAdapter, so an array sent where an
 * object is expected reads as null. Arrays, collections and raw JSON trees are left to Gson.
 */
class TypeProtectAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val raw = type.rawType
        if (raw.isArray || Collection::class.java.isAssignableFrom(raw) || JsonElement::class.java.isAssignableFrom(raw)) {
            return null
        }
        return TypeProtectAdapter(this, gson, type)
    }
}
