package com.nortania.common.time

/**
 * The value, or 1 when it is NaN or infinite (a ratio over a zero range).
 */
fun Float.orOne(): Float = if (isNaN() || isInfinite()) 1f else this

/**
 * The value held to 0..1; NaN gives 0.
 */
fun clampUnit(value: Float): Float = if (value.isNaN()) 0f else value.coerceIn(0f, 1f)
