/*
 * Lets callers look up an item by adapter position; null is allowed.
 */
package com.nortania.core.view.rv.render

interface GetItemByPosition {
    fun getItem(position: Int): Any?
}
