package com.nortania.core.view.rv.render

import com.nortania.core.view.rv.base.BaseVh
import kotlin.reflect.KClass

/**
 * Names the view holder that renders the annotated presenter; it is built with (Context, ViewGroup).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RenderedViewHolder(val value: KClass<out BaseVh<*>>)
