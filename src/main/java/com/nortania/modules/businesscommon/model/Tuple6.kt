/*
 * Read-only holder of six optional values, each null unless it is given.
 */
package com.nortania.modules.businesscommon.model

class Tuple6<out A, out B, out C, out D, out E, out F>(val first: A? = null, val second: B? = null, val third: C? = null, val fourth: D? = null, val fifth: E? = null, val sixth: F? = null)
