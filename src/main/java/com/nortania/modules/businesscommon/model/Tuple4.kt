/*
 * Read-only holder of four optional values, each null unless given.
 */
package com.nortania.modules.businesscommon.model

class Tuple4<out A, out B, out C, out D>(val first: A? = null, val second: B? = null, val third: C? = null, val fourth: D? = null)
