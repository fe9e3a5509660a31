/*
 * Read-only holder of five optional values, each null unless given.
 */
package com.nortania.modules.businesscommon.model

class Tuple5<out A, out B, out C, out D, out E>(val first: A? = null, val second: B? = null, val third: C? = null, val fourth: D? = null, val fifth: E? = null)
