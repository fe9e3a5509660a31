package com.nortania.core.component.intentparam

import android.os.Bundle

/**
 * Fills the annotated field from the extra named [key] when a BaseActivity or BaseFragment is
 * created.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindIntentParam(val key: String)

/**
 * Writes each extra of [extras] into the field of [target] (or its superclasses) annotated with
 * its key. Absent keys and values of another type leave the field as it was.
 */
fun bindIntentParams(target: Any, extras: Bundle?) {
    if (extras == null) return
    var c: Class<*>? = target.javaClass
    while (c != null && c != Any::class.java) {
        for (field in c.declaredFields) {
            val key = field.getAnnotation(BindIntentParam::class.java)?.key ?: continue
            if (!extras.containsKey(key)) continue
            @Suppress("DEPRECATION")
            val value = extras.get(key)
            try {
                field.isAccessible = true
                field.set(target, value)
            } catch (e: IllegalArgumentException) {
                // an extra of another type is not bound
            }
        }
        c = c.superclass
    }
}
