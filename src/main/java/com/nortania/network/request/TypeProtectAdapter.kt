/*
 * Wraps Gson's usual adapter for a type so that an array met where that type is expected reads as
 * null. Both read and write fetch the next adapter after skipFactory, which keeps this adapter
 * from picking itself again.
 */
package com.nortania.network.request

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class TypeProtectAdapter<T>(private val skipFactory: TypeProtectAdapterFactory, private val gson: Gson, private val typeToken: TypeToken<T>) : TypeAdapter<T>() {
    override fun write(writer: JsonWriter, value: T) {
        gson.getDelegateAdapter(skipFactory, typeToken).write(writer, value)
    }

    override fun read(reader: JsonReader): T? {
        // 说明：针对服务器返回数据的特殊处理
        // 期望返回对象的位置若实际是数组（例如空数组），跳过该值并返回 null
        when (reader.peek()) {
            JsonToken.BEGIN_ARRAY -> {
                reader.skipValue() // 跳过
                return null // 返回对象设置为null
            }
            else -> {}
        }
        return gson.getDelegateAdapter(skipFactory, typeToken).read(reader)
    }
}
