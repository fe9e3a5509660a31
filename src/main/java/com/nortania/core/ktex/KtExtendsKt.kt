/*
 * Null-safe list emptiness checks; a null receiver counts as empty.
 */
package com.nortania.core.ktex

import java.util.List

fun <T : List<*>?> T.checkIsEmpty(): Boolean = this == null || this.isEmpty()

fun <T : List<*>?> T.checkNotEmpty(): Boolean = this != null && !this.isEmpty()
