/*
 * Emptiness checks for any CharSequence that accept null: null and zero-length text both count as
 * empty.
 */
@file:JvmName("StringUtils")

package com.nortania.common.time

import android.text.TextUtils

fun <T : CharSequence> isEmpty(s: T?): Boolean {
    return TextUtils.isEmpty(s)
}

fun <T : CharSequence> isNotEmpty(s: T?): Boolean {
    return isEmpty(s).not()
}
