/*
 * Something the play manager stops when another playable takes over.
 */
package com.nortania.modules.home.business.video

interface Playable {
    fun stop()
}
