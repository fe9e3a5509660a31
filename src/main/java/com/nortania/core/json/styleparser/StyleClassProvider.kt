/*
 * Holds the map from style name to data class for one StyleData subtype.
 */
package com.nortania.core.json.styleparser

import java.lang.reflect.Type

internal class StyleClassProvider(
    val clazz: Type,
    val map: Map<String, Class<*>>
) {
    fun getTypeToken(style: String): Class<*>? {
        return map[style]
    }
}
