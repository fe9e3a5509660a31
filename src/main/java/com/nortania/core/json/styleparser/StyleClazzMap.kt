/*
 * Class annotation that lists the style entries StyleDataTypeFactory reads to build its lookup
 * map.
 */
package com.nortania.core.json.styleparser

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class StyleClazzMap(val styleClazz: Array<StyleClazzItem>)
