/*
 * Holds one emoji's id, display name and drawable resource, plus its bracketed lookup key.
 */
package com.nortania.modules.businesscommon.input

class Emoji(
    val id:   Int,
    val name: String,
    val resId: Int
) {
    val key = "[$name]"
}
