/*
 * Lets a tournament row hand its jump URL to whoever implements it.
 */
package com.nortania.modules.data.business.vhs

interface TournamentJumpCallback {
    fun jumpTo(url: String)
}
