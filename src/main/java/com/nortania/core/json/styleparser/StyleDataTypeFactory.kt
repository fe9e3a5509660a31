/*
 * Gson factory that lets StyleData subclasses carry a data payload whose class is chosen by the
 * style field. The first time a subclass is seen, its StyleClazzMap annotation is turned into a
 * cached StyleClassProvider. Reading parses the object normally and then re-parses the data part
 * into the class mapped to the style. Writing is left to the default adapter.
 */
package com.nortania.core.json.styleparser

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.nortania.core.global.BuildInfoState
import java.io.IOException
import java.io.StringReader
import java.lang.reflect.Type
import java.util.LinkedHashMap

/**
 * 以对象中StyleClazzMap注解的内容，生成以style为标记的统一格式，其中data数据无法映射的情况返回空
 */
class StyleDataTypeFactory : TypeAdapterFactory {

    /**
     * Cache keyed by raw subclass, so each class's annotation is read once per factory instance.
     */
    private val provider = LinkedHashMap<Type, StyleClassProvider>()

    /**
     * 注册
     */
    private fun registerProvider(styleProvider: StyleClassProvider) {
        provider[styleProvider.clazz] = styleProvider
    }

    // 在GsonBuilder注册factory后才能调用这里
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (StyleData::class.java.isAssignableFrom(type.rawType)) {
            val styleProvider = provider[type.rawType] ?: run {
                val styleClazzMap: StyleClazzMap? =
                    type.rawType.getAnnotation(StyleClazzMap::class.java)
                // A StyleData subclass without the annotation fails when its adapter is created,
                // not when JSON is parsed.
                if (styleClazzMap == null) {
                    throw IllegalStateException(
                        type.rawType.toString() + "没有定义" + StyleClazzMap::class.java.toString()
                    )
                }
                val map = LinkedHashMap<String, Class<*>>()
                // If a style string is listed twice, the later class wins because later puts
                // overwrite earlier ones.
                styleClazzMap.styleClazz.forEach { item ->
                    map[item.style] = item.clazz.java
                }
                val classProvider = StyleClassProvider(type.rawType, map)
                registerProvider(classProvider)
                return@run classProvider
            }
            // The delegate is the adapter Gson would use without this factory, so reading and
            // writing do not recurse back here.
            val delegateAdapter: TypeAdapter<T> = gson.getDelegateAdapter(this, type)
            return object : TypeAdapter<T>() {
                @Throws(IOException::class)
                override fun read(reader: JsonReader): T {
                    val element = Streams.parse(reader)
                    val obj: Any? =
                        delegateAdapter.fromJsonTree(element)
                    if (obj is StyleData<*>) {
                        // A missing style becomes "", so an item declared with style "" handles
                        // it.
                        val style = obj.style ?: ""
                        styleProvider.getTypeToken(style)?.let { typeToken ->
                            val dataElement =
                                if (!TextUtils.isEmpty(style)) {
                                    // With a non-empty style, only the removed data member is
                                    // re-parsed.
                                    element.asJsonObject.remove("data")
                                } else {
                                    // With an empty style, the whole object, including its style
                                    // field, is parsed as the data class.
                                    element
                                }
                            // 按style对应的类型重新解析data，解析失败时忽略
                            try {
                                (obj as StyleData<Any?>).data = gson.fromJson(
                                    ArrayErrorLenientJsonReader(StringReader(dataElement.toString())),
                                    typeToken
                                )
                            } catch (ignore: Exception) {
                                if (BuildInfoState.isDebug()) {
                                    println()
                                }
                            }
                        }
                    }
                    // If no class matches the style or re-parsing fails, data keeps what the
                    // delegate produced.
                    return obj as T
                }

                @Throws(IOException::class)
                override fun write(out: JsonWriter, value: T) {
                    // Writing adds no style handling.
                    delegateAdapter.write(out, value)
                }
            }
        }
        // Returning null makes Gson try later factories for non-StyleData types.
        return null
    }

}
