/*
 * Lets a list map item positions to pinned header items and back.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.pinhead

interface PinHeadAdapter {
    fun getPinItem(pos: Int): Any?
    fun getPinPosition(any: Any?): Int?
    fun hasPinHead(pos: Int): Boolean
}
