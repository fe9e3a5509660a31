/*
 * Runtime field annotation that pairs a style name with the class its data is parsed into.
 */
package com.nortania.core.json.styleparser

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class StyleClazzItem(
    val clazz: KClass<*>,
    val style: String
)
